/*
 * Click handler that ignores the clicked view and asks the fragment's listener to clear its
 * current selection.
 */
package com.caltano.activity.topic;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {

	ClearClickListener(TopicEditFragment fragment) {
		host = fragment;
	}

	public final void onClick(View view) {
		this.host.listener.clearSelection();
	}

	final TopicEditFragment host;
}
