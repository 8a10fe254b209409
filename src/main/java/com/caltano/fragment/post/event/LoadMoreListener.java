/*
 * Forwards the grid's load-more event to the fragment, which then requests the page number it
 * currently holds.
 */
package com.caltano.fragment.post.event;

import com.caltano.view.widget.page.StaggeredLoadMoreListener;

final class LoadMoreListener implements StaggeredLoadMoreListener {
	final PictureListFragment fragment;

	LoadMoreListener(final PictureListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore() {
		this.fragment.loadNextPage();
	}
}
