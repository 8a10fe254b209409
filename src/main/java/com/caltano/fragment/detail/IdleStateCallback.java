/*
 * Error callback for a topic-fragment grid load: on a network failure or an error JSON reply
 * alike, it keeps the base error handling, then stops the fragment's fade animation and sets the
 * grid footer back to Idle.
 */
package com.caltano.fragment.detail;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

import org.json.JSONObject;

final class IdleStateCallback extends CommonErrorListener
{
    final TopicFragment2 fragment;
    private int index = 0;

    public IdleStateCallback(TopicFragment2 topicfragment, int i)
    {
        fragment = topicfragment;
        index = i;
    }

    @Override
    public final void onErrorResponse(VolleyError requesterror)
    {
        // Base handling runs first, before any of the fragment's views change.
        super.onErrorResponse(requesterror);
        // stopFadeAnimation runs before the grid returns to Idle, on error and success alike.
        fragment.stopFadeAnimation();
        fragment.gridView.setLoadState(LoadState.Idle);
    }

    @Override
    public final void onError(JSONObject jsonobject)
    {
        // Same steps as the network-failure path, so both kinds of error leave the grid in one
        // state.
        super.onError(jsonobject);
        fragment.stopFadeAnimation();
        fragment.gridView.setLoadState(LoadState.Idle);
    }
}
