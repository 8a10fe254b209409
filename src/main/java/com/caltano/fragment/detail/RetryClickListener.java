package com.caltano.fragment.detail;

import android.view.View;

final class RetryClickListener implements View.OnClickListener
{
    final PictureFragment fragment;

    RetryClickListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Does nothing while a fade (and so a reload) is already running.
        if(fragment.startFadeAnimation())
            fragment.loadPicture(fragment.getPictureId());
    }
}
