package com.caltano.fragment.detail;

import android.view.View;

/**
 * Header comment button: writes a comment on the series or, in picture mode, on the picture.
 */
final class PrevPageClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    PrevPageClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Each method acts only in its own mode, so exactly one of them opens the comment screen.
        fragment.openSeriesComment();
        fragment.openPictureComment();
    }
}
