/*
 * Hands each click to the picture fragment's description view click handler, passing the clicked
 * view through unchanged, so both behave the same.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class DelegatingClickListener3 implements View.OnClickListener
{
    final PictureFragment fragment;

    DelegatingClickListener3(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.descriptionView.onClick(view);
    }
}
