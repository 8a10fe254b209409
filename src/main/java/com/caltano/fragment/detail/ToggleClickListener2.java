/*
 * Opens the picture fragment's full-screen view on every click; the clicked view is not passed
 * along.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class ToggleClickListener2 implements View.OnClickListener
{
    final PictureFragment fragment;

    ToggleClickListener2(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.openFullScreen();
    }
}
