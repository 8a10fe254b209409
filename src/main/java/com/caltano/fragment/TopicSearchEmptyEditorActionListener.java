/*
 * Runs a topic search with the text of the search field shown for the empty list, when the
 * keyboard's search action fires.
 */
package com.caltano.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class TopicSearchEmptyEditorActionListener implements
		TextView.OnEditorActionListener {

	final TopicFragment fragment;

	TopicSearchEmptyEditorActionListener(final TopicFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {

		boolean bool = false;

		// Only the search action is handled and reported as consumed. Other actions return false,
		// so the view handles them as usual.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			fragment.doSearch(fragment.mSearchTextWhenEmpty.getText()
					.toString());

			bool = true;
		}

		return bool;
	}

}
