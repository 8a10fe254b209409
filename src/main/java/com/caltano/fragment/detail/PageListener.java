package com.caltano.fragment.detail;

import com.caltano.view.widget.page.StickyLoadMoreListener;

/**
 * Main list: asks for the next comment page of whatever it shows.
 */
final class PageListener implements StickyLoadMoreListener
{
    final SeriesFragment fragment;

    PageListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onLoadMore()
    {
        // Mode 0 lists the series comments, mode 1 those of the current picture, whose next page
        // is kept per picture.
        if(fragment.mode == 0)
            fragment.loadSeriesComments(fragment.commentPage);
        else
        if(fragment.mode == 1)
            fragment.loadPictureComments(fragment.commentPageCounts.get(fragment.getPictureId()));
    }
}
