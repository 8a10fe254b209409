package com.caltano.fragment.detail;

import android.view.View;

/**
 * Toolbar like view (draggable_like): scrolls the series list back to its header.
 */
final class ScrollToTopClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    ScrollToTopClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.seriesListView.scrollToPosition(0);
    }
}
