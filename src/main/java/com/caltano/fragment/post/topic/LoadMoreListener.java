package com.caltano.fragment.post.topic;

import com.caltano.view.widget.page.LoadMoreListener2;

/**
 * Loads pageIndex as it stands. The response listener advances it after rows arrive.
 */
final class LoadMoreListener implements LoadMoreListener2 {
	final TopicBaseFragment fragment;
	LoadMoreListener(TopicBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onLoadMore() {
		fragment.loadNextPage();
	}
}
