package com.caltano.fragment.detail;

import com.caltano.view.widget.page.HorizontalLoadMoreListener;

/**
 * Picture strip: asks for the next page of series pictures.
 */
final class PageLoadedListener implements HorizontalLoadMoreListener
{
    final SeriesFragment fragment;

    PageLoadedListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    /**
     * The fade starts before the request; the page's reply or error ends it.
     */
    @Override
    public final void onLoadMore()
    {
        fragment.startFadeAnimation();
        fragment.loadSeriesPictures(fragment.picturePage);
    }
}
