/*
 * Tapping the empty or loading view shows the refresh spinner and requests page 1 again, which
 * resets page to 1.
 */
package com.caltano.fragment.post.event;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final PictureListFragment fragment;

	RefreshClickListener(final PictureListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		this.fragment.refreshLayout.setRefreshing(true);
		this.fragment.reloadFirstPage();
	}
}
