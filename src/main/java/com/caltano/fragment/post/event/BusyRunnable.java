/*
 * Runs on the UI thread after a page request fails. It ends the pull-to-refresh spinner for page 1
 * or idles the grid footer for later pages, then logs a busy-server warning.
 */
package com.caltano.fragment.post.event;

import com.caltano.util.LogUtils;
import com.caltano.view.widget.footer.LoadState;

final class BusyRunnable implements Runnable {
	final PageErrorCallback caller;

	BusyRunnable(final PageErrorCallback caller) {
		this.caller = caller;
	}

	public final void run() {
		if (this.caller.page == 1) {
			this.caller.fragment.refreshLayout.setRefreshComplete();
		} else if (this.caller.page > 1) {
			this.caller.fragment.gridView.setFooterState(LoadState.Idle);
		}

		// Idles a footer that is still loading whatever the page, e.g. page 1 while a load-more is
		// in flight.
		if (this.caller.fragment.gridView.isLoading())
			this.caller.fragment.gridView.setFooterState(LoadState.Idle);

		LogUtils.logWarning(
				"com.rn.fragment.post.picture.PostSelectPictureBaseFragment",
				"Server busy, pls pull down to refresh again.");
	}
}// class BusyRunnable
