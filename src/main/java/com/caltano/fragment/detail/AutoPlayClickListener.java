package com.caltano.fragment.detail;

import android.view.View;

/**
 * Auto-play icon on the cover: starts the slideshow.
 */
final class AutoPlayClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    AutoPlayClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.startSlideshow();
    }
}
