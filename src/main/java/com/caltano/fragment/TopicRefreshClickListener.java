/*
 * Reloads the topic list's first page on a click unless pull-to-refresh is already running. Here
 * loadFirst is called before the indicator is switched on.
 */
package com.caltano.fragment;

import android.view.View;

final class TopicRefreshClickListener implements View.OnClickListener {
	
	final TopicFragment fragment;
	
	TopicRefreshClickListener(final TopicFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View view) {
		if (!fragment.mPullToRefresh.isRefreshing()) {
			fragment.loadFirst();
			fragment.mPullToRefresh.setRefreshing(true);
		}

	}

}
