package com.caltano.activity.poi;

import com.caltano.view.widget.footer.LoadState;

final class POIUpdateRunnable implements Runnable {

    final POIPageCallback callback;

    POIUpdateRunnable(final POIPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Page 1 calls pullToRefreshLayout.setRefreshComplete(). Later pages reset the footer to Idle so loading
        // can be tried again. A page below 1 does nothing.
        if (callback.page == 1) {
            callback.activity.pullToRefreshLayout.setRefreshComplete();
        } else if (callback.page > 1) {
            callback.activity.pageListView.setFooterState(LoadState.Idle);
        }
    }

}
