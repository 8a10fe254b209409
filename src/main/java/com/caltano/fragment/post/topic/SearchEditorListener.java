/*
 * Runs a search when the keyboard's search action is pressed in the header box, applying its text.
 * Any other editor action returns false, so the TextView handles it as usual.
 */
package com.caltano.fragment.post.topic;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorListener implements TextView.OnEditorActionListener {
	final TopicSearchFragment owner;
	
	SearchEditorListener(TopicSearchFragment owner) {
		this.owner = owner;
	}
	
	@Override public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			owner.applyQuery(owner.searchInput.getText().toString());
			handled = true;
		}
		return handled;
	}
}
