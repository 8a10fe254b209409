/*
 * Clear and search handling for the top search box, reading topSearchInput. applyQuery then copies
 * the text into the header box too, so the two boxes always show the same query.
 */
package com.caltano.fragment.post.topic;

import com.caltano.view.widget.text.OnSearchActionListener;

final class SecondarySearchClearListener implements OnSearchActionListener {
	final TopicSearchFragment owner;
	
	SecondarySearchClearListener(TopicSearchFragment owner) {
		this.owner = owner;
	}
	
	@Override public final boolean onClear() {
		owner.applyQuery("");
		return true;
	}

	@Override public final boolean onSearch() {
		owner.applyQuery(owner.topSearchInput.getText().toString());
		return true;
	}
}
