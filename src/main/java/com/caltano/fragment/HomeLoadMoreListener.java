/*
 * Passes each load-more event from the paging widget straight to the home fragment's loadNext.
 */
package com.caltano.fragment;

import com.caltano.view.widget.page.LoadMoreListener;

final class HomeLoadMoreListener implements LoadMoreListener {

	final HomeFragment fragment;

	HomeLoadMoreListener(final HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadNext();

	}

}
