package com.caltano.fragment.detail;

import android.database.DataSetObserver;

/**
 * Watches the picture comment adapter. DataChangeObserver makes the same call for the series
 * comments.
 */
final class ContentChangeObserver extends DataSetObserver
{
    final SeriesFragment fragment;

    ContentChangeObserver(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onChanged()
    {
        fragment.updateEmptyView();
    }
}
