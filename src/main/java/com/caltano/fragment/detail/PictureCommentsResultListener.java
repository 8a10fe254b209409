package com.caltano.fragment.detail;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

import org.json.JSONObject;

/**
 * Ends a failed comment page load of one picture: that picture's entry in commentLoadStates and
 * the main list footer both go back to Idle, so the page can be asked for again.
 */
final class PictureCommentsResultListener extends CommonErrorListener
{
    final SeriesFragment fragment;
    private String pictureId = null;
    private int page = 0;

    public PictureCommentsResultListener(SeriesFragment seriesfragment, String s, int i)
    {
        fragment = seriesfragment;
        pictureId = s;
        page = i;
    }

    @Override
    public final void onErrorResponse(VolleyError requesterror)
    {
        super.onErrorResponse(requesterror);
        fragment.commentLoadStates.put(pictureId, LoadState.Idle);
        fragment.seriesListView.setFooterState(LoadState.Idle);
    }

    @Override
    public final void onError(JSONObject jsonobject)
    {
        super.onError(jsonobject);
        fragment.commentLoadStates.put(pictureId, LoadState.Idle);
        fragment.seriesListView.setFooterState(LoadState.Idle);
    }
}
