package com.caltano.fragment.post;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

import org.json.JSONObject;

/**
 * Installed as the error listener of a page request. Both outcomes end the same way: page one goes
 * to refreshLayout.setRefreshComplete(), and later pages reset the footer to Idle.
 */
public final class SeriesPageCallback extends CommonErrorListener {

    private int page = 0;

    final PostSeriesFragment owner;

    public SeriesPageCallback(PostSeriesFragment owner, int page) {
        super();
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (page == 1) {
            owner.refreshLayout.setRefreshComplete();
        } else {
            owner.cardList.setFooterState(LoadState.Idle);
        }
    }

    @Override
    public void onError(JSONObject response) {
        super.onError(response);

        if (page == 1) {
            owner.refreshLayout.setRefreshComplete();
        } else {
            owner.cardList.setFooterState(LoadState.Idle);
        }
    }
}
