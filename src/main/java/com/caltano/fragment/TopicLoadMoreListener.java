/*
 * Passes each load-more event from the paging widget straight to the topic fragment's loadNext.
 */
package com.caltano.fragment;

import com.caltano.view.widget.page.LoadMoreListener;

final class TopicLoadMoreListener implements LoadMoreListener {
	
	final TopicFragment fragment;
	
	TopicLoadMoreListener(final TopicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadMore() {
		fragment.loadNext();		
	}

}
