/*
 * Tapping the empty-list placeholder shows the refresh spinner and reloads from page 1, the same
 * path a pull-down takes; the response or error handling later clears the spinner.
 */
package com.caltano.fragment.post.topic;

import android.view.View;

final class EmptyViewClickListener implements View.OnClickListener {
	final TopicBaseFragment owner;
	
	EmptyViewClickListener(TopicBaseFragment owner) {
		this.owner = owner;
	}
	
	@Override public final void onClick(View v) {
		owner.refreshLayout.setRefreshing(true);
		owner.refreshFromTop();
	}
}
