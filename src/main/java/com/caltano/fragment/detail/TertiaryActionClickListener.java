/*
 * Calls the picture fragment's sendBadFeedback on every click of the attached view; the clicked
 * view is not used.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class TertiaryActionClickListener implements View.OnClickListener
{
    final PictureFragment fragment;

    TertiaryActionClickListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.sendBadFeedback();
    }
}
