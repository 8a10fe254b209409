/*
 * Ends the pull-to-refresh animation of a card list fragment; posted to the UI thread by the
 * response callbacks.
 */
package com.caltano.fragment;

final class CompleteRefreshRunnable implements Runnable {
	CompleteRefreshRunnable(BaseCardListFragment fragment) {
		this.fragment = fragment;
	}

	final BaseCardListFragment fragment;

	@Override
	public final void run() {
		fragment.mPullToRefresh.setRefreshComplete();
	}
}
