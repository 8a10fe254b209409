/*
 * Opens the picture fragment's comment entry on every click of the attached view, whichever tab is
 * showing.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class QuaternaryActionClickListener implements View.OnClickListener
{
    final PictureFragment fragment;

    QuaternaryActionClickListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.openComment();
    }
}
