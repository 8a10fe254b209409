package com.caltano.fragment.detail;

import android.view.View;

/**
 * State icon of the related strip: requests the next related page of the current picture.
 */
final class LoadMoreClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    LoadMoreClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // A picture without a page count yet (not listed in a parsed page) sends nothing.
        fragment.loadRelatedSeries(fragment.replyPageCounts.get(fragment.getPictureId()));
    }
}
