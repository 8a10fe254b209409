/*
 * Scroll listener for the search tab that hides the soft keyboard whenever the list has scrolled
 * past its first row. onScroll fires often, but hideKeyboard returns early when nothing has focus.
 */
package com.caltano.fragment.post.topic;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	final TopicSearchFragment owner;
	
	ListScrollListener(TopicSearchFragment owner) {
		this.owner = owner;
	}
	
	@Override public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem > 0) {
			owner.hideKeyboard();
		}
	}
	
	@Override public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
