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
        // Does nothing while canReload is false.
        if(fragment.canReload())
            PictureFragment.access$3400(fragment, PictureFragment.access$3000(fragment));
    }
}
