/*
 * Removes line breaks from the topic subject as it changes, keeps the caret where the user left
 * it, and passes the cleaned subject to the host.
 */
package com.caltano.fragment.post;

import android.text.Editable;
import android.text.TextWatcher;

final class TopicSubWatcher implements TextWatcher {
	
	final TopicPostFragment fragment;

	TopicSubWatcher(TopicPostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		String replacedStr = text.replace("\n", "");
		if (!replacedStr.equals(text)) {
			// Counts the removed breaks to shift the caret: "x\n\ny" with the caret at 4 becomes
			// "xy" with the caret at 2. Calling setText here fires this watcher again, and that
			// pass ends at once because no breaks remain.
			int i = s.length() - replacedStr.length();
			int endIndex = fragment.subEdit.getSelectionEnd();
			fragment.subEdit.setText(replacedStr);
			fragment.subEdit.setSelection(endIndex - i);
		}
		
		fragment.postHost.setNewTopicSub(replacedStr);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
