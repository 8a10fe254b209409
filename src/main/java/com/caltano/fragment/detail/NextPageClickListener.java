package com.caltano.fragment.detail;

import android.view.View;

/**
 * Picture like button: likes or unlikes the current picture.
 */
final class NextPageClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    NextPageClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.togglePictureLike();
    }
}
