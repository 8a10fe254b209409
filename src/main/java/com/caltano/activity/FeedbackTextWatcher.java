/*
 * Keeps the feedback screen's counter and submit controls in step with the text. After each edit
 * it shows the characters left and enables or disables the submit button and the submit icon
 * together, using FeedbackActivity.hasText on the content input.
 */
package com.caltano.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class FeedbackTextWatcher implements TextWatcher {
	final FeedbackActivity activity;
	
	FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		int remaining = this.activity.maxLength - s.length();
		TextView textView = this.activity.counterText;
		// Clamped so the counter never shows a negative number: with maxLength 200 and 205
		// characters, the remaining count of -5 is shown as 0.
		if (remaining < 0) {
			remaining = 0;
		}
		textView.setText(String.valueOf(remaining));
		boolean enabled = FeedbackActivity.hasText(this.activity.contentInput);
		this.activity.submitButton.setEnabled(enabled);
		this.activity.submitIcon.setEnabled(enabled);
	}

	/**
	 * Only afterTextChanged acts. This method and onTextChanged are empty because TextWatcher
	 * requires them.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, 
			int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
}
