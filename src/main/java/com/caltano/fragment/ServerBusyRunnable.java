/*
 * Resets the list's loading state after a failed page request and logs a warning.
 */
package com.caltano.fragment;

import com.caltano.util.LogUtils;
import com.caltano.view.widget.footer.LoadState;

final class ServerBusyRunnable implements Runnable {
  ServerBusyRunnable(PageRefreshCallback callback) {
    this.callback = callback;
  }

  final PageRefreshCallback callback;

  @Override
  public final void run() {
    // Page 1 ends pull-to-refresh and later pages idle the footer; page 0 does neither, but the
    // isLoading check below still idles a footer left loading.
    if (this.callback.page == 1) {
      this.callback.fragment.mPullToRefresh.setRefreshComplete();
    } else if (this.callback.page > 1) {
      this.callback.fragment.mCardListView
          .setFooterState(LoadState.Idle);
    }
    
    if (this.callback.fragment.mCardListView.isLoading()) { // If list still is loading status, change
      this.callback.fragment.mCardListView.setFooterState(LoadState.Idle);
    }

    LogUtils.logWarning(com.caltano.fragment.BaseCardListFragment.TAG, "Server busy, pls pull down to refresh again.");
  }
}
