/*
 * Reloads the first home page when clicked, switching on the pull-to-refresh indicator first. If a
 * refresh is already running, it does nothing, so repeated clicks start no second load.
 */
package com.caltano.fragment;

import android.view.View;

final class HomeRefreshClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	HomeRefreshClickListener(final HomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		if (!fragment.mPullToRefresh.isRefreshing()) {
			fragment.mPullToRefresh.setRefreshing(true);
			fragment.loadFirst();
		}

	}

}
