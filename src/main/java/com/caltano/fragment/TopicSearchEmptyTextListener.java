/*
 * Links the empty-list search field to the topic fragment. Clearing the field searches with an
 * empty string, submitting searches with its current text, and both report the event as handled.
 */
package com.caltano.fragment;

import com.caltano.view.widget.text.SearchEditListener;

final class TopicSearchEmptyTextListener implements SearchEditListener {

	final TopicFragment fragment;

	TopicSearchEmptyTextListener(final TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onClear() {

		fragment.doSearch("");

		return true;
	}

	@Override
	public boolean onSubmit() {

		fragment.doSearch(fragment.mSearchTextWhenEmpty.getText().toString());

		return true;
	}

}
