package com.caltano.fragment.detail;

import android.database.DataSetObserver;

/**
 * Watches the series comment adapter. ContentChangeObserver makes the same call for the picture
 * comments.
 */
final class DataChangeObserver extends DataSetObserver
{
    final SeriesFragment fragment;

    DataChangeObserver(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onChanged()
    {
        fragment.updateEmptyView();
    }
}
