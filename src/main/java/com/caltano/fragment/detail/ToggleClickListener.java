package com.caltano.fragment.detail;

import android.view.View;

/**
 * Cover image: opens the series full screen at the strip's selected position.
 */
final class ToggleClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    ToggleClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.openFullScreen();
    }
}
