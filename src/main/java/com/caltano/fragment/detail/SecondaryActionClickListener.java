/*
 * Calls the picture fragment's sendGoodFeedback on every click of the attached view; the clicked
 * view is not used.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class SecondaryActionClickListener implements View.OnClickListener
{
    final PictureFragment fragment;

    SecondaryActionClickListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.sendGoodFeedback();
    }
}
