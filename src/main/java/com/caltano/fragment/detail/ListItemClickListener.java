package com.caltano.fragment.detail;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Picture strip: shows the series (position 0, the header) or the picture tapped.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener
{
    final SeriesFragment fragment;

    ListItemClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The strip's positions already count its header, as showPosition expects.
        fragment.showPosition(i, true);
    }
}
