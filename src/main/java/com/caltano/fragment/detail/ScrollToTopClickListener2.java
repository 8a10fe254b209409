/*
 * Scrolls the picture fragment's sticky list back to its first position on every click, without
 * checking where it is now.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class ScrollToTopClickListener2 implements View.OnClickListener
{
    final PictureFragment fragment;

    ScrollToTopClickListener2(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.stickyListView.scrollToPosition(0);
    }
}
