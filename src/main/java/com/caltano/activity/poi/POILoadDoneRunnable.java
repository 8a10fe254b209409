/*
 * Runs on the UI thread after a POI page reply: page 1 stops the spinner, and the footer becomes
 * TheEnd only for a later page with noMore set, otherwise Idle, so an empty page 1 still leaves it
 * Idle.
 */
package com.caltano.activity.poi;

import com.caltano.view.widget.footer.LoadState;

final class POILoadDoneRunnable implements Runnable {

    final POIPageResponseCallback callback;
    private final boolean noMore;

    POILoadDoneRunnable(final POIPageResponseCallback callback, final boolean noMore) {
        super();
        this.callback = callback;
        this.noMore = noMore;
    }

    @Override
    public final void run() {
        if (callback.page == 1) {
            callback.activity.pullToRefreshLayout.setRefreshComplete();
        }
        if (callback.page > 1 && this.noMore) {
            callback.activity.pageListView.setFooterState(LoadState.TheEnd);
        } else {
            callback.activity.pageListView.setFooterState(LoadState.Idle);
        }
    }

}
