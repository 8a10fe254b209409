package com.caltano.fragment.detail;

import com.caltano.view.widget.page.HorizontalLoadMoreListener;

/**
 * Related strip of the current picture: asks for its next related page.
 */
final class PageChangedListener implements HorizontalLoadMoreListener
{
    final SeriesFragment fragment;

    PageChangedListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onLoadMore()
    {
        // The next page is kept per picture; parseReplies advances it.
        fragment.loadRelatedSeries(fragment.replyPageCounts.get(fragment.getPictureId()));
    }
}
