package com.caltano.activity.poi;

import android.view.View;

/**
 * Reloads the first page when the empty view is tapped. Nothing happens while
 * pullToRefreshLayout.isRefreshing() returns true.
 */
final class POIRetryListener implements View.OnClickListener {

    final POIActivity activity;

    POIRetryListener(final POIActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (!activity.pullToRefreshLayout.isRefreshing()) {
            activity.pullToRefreshLayout.setRefreshing(true);
            activity.reloadFirstPage();
        }
    }

}
