/*
 * When the list header is scrolled and the fragment reports it is not at the top, the series list
 * jumps back to position 0.
 */
package com.caltano.fragment.detail;

import com.caltano.view.widget.page.OnHeaderScrollListener;

final class ScrollStateListener implements OnHeaderScrollListener
{
    final SeriesFragment fragment;

    ScrollStateListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onHeaderScrolled()
    {
        if(!fragment.isAtTop())
            fragment.seriesListView.scrollToPosition(0);
    }
}
