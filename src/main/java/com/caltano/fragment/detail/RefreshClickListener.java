package com.caltano.fragment.detail;

import android.view.View;

/**
 * Picture good button: sends a good vote for the current picture.
 */
final class RefreshClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    RefreshClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.voteGood();
    }
}
