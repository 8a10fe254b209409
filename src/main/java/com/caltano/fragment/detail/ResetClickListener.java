/*
 * Calls the picture fragment's sharePicture on every click of the attached view; the clicked view
 * is not used.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class ResetClickListener implements View.OnClickListener
{
    final PictureFragment fragment;

    ResetClickListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.sharePicture();
    }
}
