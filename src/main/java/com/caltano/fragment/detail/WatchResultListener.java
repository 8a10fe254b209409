package com.caltano.fragment.detail;

import com.caltano.business.dao.table2.InteractionStore;

/**
 * Error of a series follow (removed false) or unfollow (removed true). toggleSeriesWatch changed
 * the stored flag, and the count and button, before the reply; the error puts them back. The
 * views are only put back while they still show that series with the changed state.
 */
final class WatchResultListener extends RestoringErrorListener
{
    private String seriesId = null;
    private boolean removed;

    public WatchResultListener(SeriesFragment seriesfragment, String s, boolean flag)
    {
        super(seriesfragment);
        seriesId = s;
        removed = flag;
    }

    @Override
    void restore()
    {
        // An unfollow that failed leaves the series followed, and a failed follow leaves it not
        // followed.
        InteractionStore.saveFollow(seriesId, removed);
        Integer count = fragment.series.getWaitCount();
        if(seriesId.equals(fragment.series.getId()) && count != null && fragment.likeButton.isSelected() != removed)
        {
            fragment.series.setWaitCount(restoreCount(count, removed, fragment.likeCountView, fragment.likeButton));
        }
    }
}
