/*
 * Handles the clear and search actions of the search box in the list header. Clearing applies an
 * empty query, which loads the default topic list, and search applies the box's current text. Both
 * actions report themselves as handled.
 */
package com.caltano.fragment.post.topic;

import com.caltano.view.widget.text.OnSearchActionListener;

final class SearchClearListener implements OnSearchActionListener {
	final TopicSearchFragment owner;
	
	SearchClearListener(TopicSearchFragment owner) {
		this.owner = owner;
	}
	
	@Override public final boolean onClear() {
		owner.applyQuery("");
		return true;
	}

	@Override public final boolean onSearch() {
		owner.applyQuery(owner.searchInput.getText().toString());
		return true;
	}
}
