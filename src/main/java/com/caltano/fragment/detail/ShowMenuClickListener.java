/*
 * Keeps the fragment passed to its constructor and calls that fragment's toggleSeriesWatch on each
 * click, whichever view was clicked.
 */
package com.caltano.fragment.detail;

import android.view.View;

/**
 * Series watch button: follows or unfollows the series.
 */
final class ShowMenuClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    ShowMenuClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.toggleSeriesWatch();
    }
}
