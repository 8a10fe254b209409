package com.caltano.activity.topic;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters are left for the subtitle, then passes the text to checkDescription.
 */
final class RemainingCharsWatcher implements TextWatcher {
	RemainingCharsWatcher(TopicEditFragment paramTopicEditFragment) {
		this.host = paramTopicEditFragment;
	}

	public final void afterTextChanged(Editable paramEditable) {
		int i = this.host.maxSubtitleLength - paramEditable.length();
		// Over-long text shows 0 rather than a negative number, so a limit of 30 with 35
		// characters shows 0.
		if (i < 0)
			i = 0;
		this.host.subtitleCounter.setText(String.valueOf(i));
		String str = paramEditable.toString();
		this.host.listener.checkDescription(str);
	}

	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	final TopicEditFragment host;
}
