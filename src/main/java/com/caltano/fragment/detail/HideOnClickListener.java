package com.caltano.fragment.detail;

import android.view.View;

/**
 * Series header section: while a picture is shown, goes back to the series at strip position 0.
 */
final class HideOnClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    HideOnClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.currentPosition != 0)
            fragment.showPosition(0, true);
    }
}
