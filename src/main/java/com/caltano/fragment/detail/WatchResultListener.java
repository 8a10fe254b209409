package com.caltano.fragment.detail;

import com.android.volley.VolleyError;
import com.caltano.business.dao.table2.InteractionStore;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

/**
 * Error of a series follow (removed false) or unfollow (removed true). toggleSeriesWatch changed
 * the stored flag, and the count and button, before the reply; the error puts them back. The
 * views are only put back while they still show that series with the changed state.
 */
final class WatchResultListener extends CommonErrorListener
{
    final SeriesFragment fragment;
    private String seriesId = null;
    private boolean removed;

    public WatchResultListener(SeriesFragment seriesfragment, String s, boolean flag)
    {
        fragment = seriesfragment;
        seriesId = s;
        removed = flag;
    }

    private void restore()
    {
        // An unfollow that failed leaves the series followed, and a failed follow leaves it not
        // followed.
        InteractionStore.saveFollow(seriesId, removed);
        Integer count = fragment.series.getWaitCount();
        if(seriesId.equals(fragment.series.getId()) && count != null && fragment.likeButton.isSelected() != removed)
        {
            Integer restored = removed ? count + 1 : (count == 0 ? 0 : count - 1);
            fragment.series.setWaitCount(restored);
            fragment.likeCountView.setText(String.valueOf(restored));
            fragment.likeButton.setSelected(removed);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError requesterror)
    {
        super.onErrorResponse(requesterror);
        restore();
    }

    @Override
    public final void onError(JSONObject jsonobject)
    {
        super.onError(jsonobject);
        restore();
    }
}
