/*
 * Error listener for the fragment's grid requests: on either failure path it lets the base
 * listener handle the error first, then sets the grid view's load state back to Idle.
 */
package com.caltano.activity.topic;

import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

import org.json.JSONObject;

final class IdleStateCallback extends CommonErrorListener {

    final TopicPicturesFragment presenter;

    private int requestType = 0;

    public IdleStateCallback(TopicPicturesFragment presenters, int type) {
        presenter = presenters;
        requestType = type;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError requestError) {
        super.onErrorResponse(requestError);
        // Both overrides end the same way, so the grid leaves its loading state however the
        // request fails.
        presenter.gridView.setLoadState(LoadState.Idle);
    }

    @Override
    public final void onError(JSONObject result) {
        super.onError(result);
        presenter.gridView.setLoadState(LoadState.Idle);
    }
}
