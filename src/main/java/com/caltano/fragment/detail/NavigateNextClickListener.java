package com.caltano.fragment.detail;

import android.view.View;

/**
 * Toolbar refresh view (second_drawer, the view that fades while loading): loads the series
 * detail again.
 */
final class NavigateNextClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    NavigateNextClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // startFadeAnimation returns false while a load is still fading, so a second click sends
        // nothing.
        if(fragment.startFadeAnimation())
            fragment.loadSeriesDetail(fragment.series.getId());
    }
}
