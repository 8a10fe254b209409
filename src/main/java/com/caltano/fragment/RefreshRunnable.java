/*
 * Shows the pull-to-refresh indicator, but only while the fragment is visible to the user.
 */
package com.caltano.fragment;

final class RefreshRunnable implements Runnable {
	private final BaseCardListFragment fragment;

	RefreshRunnable(BaseCardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (this.fragment.getUserVisibleHint()) {
			this.fragment.mPullToRefresh.setRefreshing(true);
		}
	}
}
