package com.caltano.fragment.detail;

import android.view.View;

/**
 * Picture bad button: sends a bad vote for the current picture.
 */
final class ToggleModeClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    ToggleModeClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.voteBad();
    }
}
