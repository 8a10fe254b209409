/*
 * Passes the paged list's load-more callback to the fragment, which requests its current
 * pageIndex; that index only advances once a non-empty page has been stored.
 */
package com.caltano.fragment.post.topic;

final class LoadMoreListener implements com.caltano.view.widget.page.LoadMoreListener {
	final TopicBaseFragment fragment;
	LoadMoreListener(TopicBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onLoadMore() {
		fragment.loadNextPage();
	}
}
