/*
 * On each click, calls isNavigable on the picture fragment's activity callback; this listener does
 * nothing with the returned value.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class RetryCommandClickListener implements View.OnClickListener
{
    final PictureFragment fragment;

    RetryCommandClickListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activityCallback.isNavigable();
    }
}
