/*
 * The keyboard search action on the top search box applies that box's text through applyQuery,
 * which mirrors it into the header box. Any other action is left unhandled by returning false.
 */
package com.caltano.fragment.post.topic;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SecondarySearchEditorListener implements TextView.OnEditorActionListener {
	final TopicSearchFragment owner;
	
	SecondarySearchEditorListener(TopicSearchFragment owner) {
		this.owner = owner;
	}
	
	@Override public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			owner.applyQuery(owner.topSearchInput.getText().toString());
			handled = true;
		}
		return handled;
	}
}
