/*
 * Watches an adapter's data set and, on each reported change, has the picture fragment recompute
 * its empty-state view.
 */
package com.caltano.fragment.detail;

import android.database.DataSetObserver;

final class AdapterChangeObserver extends DataSetObserver
{
    final PictureFragment fragment;

    AdapterChangeObserver(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onChanged()
    {
        fragment.updateEmptyView();
    }
}
