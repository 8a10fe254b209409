/*
 * Refresh button handler: when no refresh is running it reloads from page 1 and shows the
 * pull-to-refresh indicator; otherwise the click is ignored.
 */
package com.caltano.fragment;

import android.view.View;

final class EventRefreshClickListener implements View.OnClickListener {
	EventRefreshClickListener(EventFragment fragment) {
		this.fragment = fragment;
	}

	final EventFragment fragment;

	@Override
	public final void onClick(View v) {
		if (!this.fragment.mPullToRefresh.isRefreshing()) {
			this.fragment.loadFirst();
			this.fragment.mPullToRefresh.setRefreshing(true);
		}
	}
}
