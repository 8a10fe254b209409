package com.caltano.fragment.detail;

import android.view.View;

/**
 * Picture more button: shows the action sheet (add the picture to a series or a topic).
 */
final class ShowOverlayClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    ShowOverlayClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.showPictureActions();
    }
}
