/*
 * Opens comment entry on click only while the picture fragment shows tab 0; on any other tab the
 * click changes nothing.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class TabZeroClickListener implements View.OnClickListener
{
    final PictureFragment fragment;

    TabZeroClickListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.currentTab == 0)
            fragment.openComment();
    }
}
