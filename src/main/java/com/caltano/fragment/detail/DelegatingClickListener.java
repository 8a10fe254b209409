package com.caltano.fragment.detail;

import android.view.View;

/**
 * Forwards the click to the description view's own click handling, which expands or collapses it.
 */
final class DelegatingClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    DelegatingClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.descriptionView.onClick(view);
    }
}
