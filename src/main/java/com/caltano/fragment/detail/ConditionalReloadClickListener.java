/*
 * Collapses the picture fragment's drag view on click, but only while it is expanded; clicks on a
 * collapsed view change nothing.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class ConditionalReloadClickListener implements View.OnClickListener
{
    final PictureFragment fragment;

    ConditionalReloadClickListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.isDragViewExpanded())
            fragment.resetDragView();
    }
}
