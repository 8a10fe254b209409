/*
 * Keeps the description counter and the host's stored topic description in step with the
 * description field after every edit.
 */
package com.caltano.fragment.post;

import android.text.Editable;
import android.text.TextWatcher;

final class TopicDescWatcher implements TextWatcher {
	
	final TopicPostFragment fragment;

	TopicDescWatcher(TopicPostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		int nStartPos = s.length();
		// Shows the remaining characters, never below zero: with a limit of 512 and 520 characters
		// present, the result is -8, which is shown as 0.
		int nCurrentLength = fragment.maxDescLength - nStartPos;
		if (nCurrentLength < 0)
			nCurrentLength = 0;
		
		fragment.counterView.setText(String.valueOf(nCurrentLength));
		
		String text = s.toString();
		fragment.postHost.setNewTopicDesc(text);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
