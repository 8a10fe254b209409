package com.caltano.fragment.detail;

import android.view.View;

/**
 * Empty view under the comment list: writes the first comment on the series or the picture shown.
 */
final class ModeClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    ModeClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Each method acts only in its own mode, so the one for the current mode opens.
        fragment.openSeriesComment();
        fragment.openPictureComment();
    }
}
