/*
 * Runs on the UI thread after a failed category request and stops the spinner when the callback's
 * page is 1.
 */
package com.caltano.activity.poi;

final class POICategoryUpdateRunnable implements Runnable {

    final POICategoryPageCallback callback;

    POICategoryUpdateRunnable(final POICategoryPageCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback.page == 1) {
            callback.activity.pullToRefreshLayout.setRefreshComplete();
        }

    }

}
