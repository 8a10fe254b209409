/*
 * Runs a topic search with the main search field's text when the keyboard's search action fires.
 */
package com.caltano.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class TopicSearchEditorActionListener implements
		TextView.OnEditorActionListener {

	final TopicFragment fragment;

	TopicSearchEditorActionListener(final TopicFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {

		boolean bool = false;

		// Only the search action is consumed and returns true. Any other action id returns false
		// and is left to the default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			fragment.doSearch(fragment.mSearchText.getText().toString());

			bool = true;
		}

		return bool;
	}

}
