package com.caltano.fragment.detail;

import android.view.View;

/**
 * Toolbar count view (draggable_count): Back is left to the activity callback, as in the topic and
 * picture details.
 */
final class ReloadClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    ReloadClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activityCallback.isNavigable();
    }
}
