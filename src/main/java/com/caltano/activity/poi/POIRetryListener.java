package com.caltano.activity.poi;

import android.view.View;

/**
 * Reloads the first page when the empty view is tapped. Nothing happens while
 * pullToRefreshLayout.b() returns true.
 */
final class POIRetryListener implements View.OnClickListener {

    final POIActivity activity;

    POIRetryListener(final POIActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (!activity.pullToRefreshLayout.b()) {
            activity.pullToRefreshLayout.a();
            activity.reloadFirstPage();
        }
    }

}
