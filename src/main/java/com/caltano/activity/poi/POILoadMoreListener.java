/*
 * Forwards the list's load-more event to POIActivity.loadNextPage, which requests the page number
 * the activity currently holds.
 */
package com.caltano.activity.poi;

import com.caltano.view.widget.page.ListLoadMoreListener;

final class POILoadMoreListener implements ListLoadMoreListener {

    final POIActivity activity;

    POILoadMoreListener(final POIActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        this.activity.loadNextPage();
    }

}
