/*
 * Links the main search field to the topic fragment. Clearing searches with an empty string,
 * submitting searches with the field's text, and both return true as handled.
 */
package com.caltano.fragment;

import com.caltano.view.widget.text.SearchEditListener;

final class TopicSearchTextListener implements SearchEditListener {

	final TopicFragment fragment;

	TopicSearchTextListener(final TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onClear() {

		fragment.doSearch("");

		return true;
	}

	@Override
	public boolean onSubmit() {

		fragment.doSearch(fragment.mSearchText.getText().toString());

		return true;
	}

}
