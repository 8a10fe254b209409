package com.caltano.activity.topic;

import android.view.View;

/**
 * Clearing is left to the fragment's listener.
 */
final class ClearClickListener implements View.OnClickListener {

	ClearClickListener(TopicEditFragment paramTopicEditFragment) {
		host = paramTopicEditFragment;
	}

	public final void onClick(View paramView) {
		this.host.listener.clearSelection();
	}

	final TopicEditFragment host;
}
