package com.caltano.activity.poi;

import android.view.View;

/**
 * Reloads the categories when the empty view is tapped. Nothing happens while
 * pullToRefreshLayout.isRefreshing() returns true.
 */
final class POICategoryRetryListener implements View.OnClickListener {

    final POICategoryActivity activity;

    POICategoryRetryListener(final POICategoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (!activity.pullToRefreshLayout.isRefreshing()) {
            activity.pullToRefreshLayout.setRefreshing(true);
            activity.loadPage();
        }
    }

}
