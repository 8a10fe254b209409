/*
 * Text watcher for the subtitle field that updates the remaining-character counter and passes the
 * full text to the fragment listener's checkDescription after each change.
 */
package com.caltano.activity.topic;

import android.text.Editable;
import android.text.TextWatcher;

final class RemainingCharsWatcher implements TextWatcher {
	RemainingCharsWatcher(TopicEditFragment fragment) {
		this.host = fragment;
	}

	public final void afterTextChanged(Editable s) {
		// The count never goes below zero: a limit of 100 with 120 characters shows 0.
		int i = this.host.maxSubtitleLength - s.length();
		if (i < 0)
			i = 0;
		this.host.subtitleCounter.setText(String.valueOf(i));
		String str = s.toString();
		this.host.listener.checkDescription(str);
	}

	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
	}

	final TopicEditFragment host;
}
