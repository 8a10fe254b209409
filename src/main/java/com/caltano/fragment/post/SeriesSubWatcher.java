/*
 * Strips line breaks from the series subject as it is typed or pasted, keeps the caret in place,
 * and stores the cleaned subject on the host.
 */
package com.caltano.fragment.post;

import android.text.Editable;
import android.text.TextWatcher;

final class SeriesSubWatcher implements TextWatcher {
	
	final SeriesPostFragment fragment;

	SeriesSubWatcher(SeriesPostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		String replacedStr = text.replace("\n", "");
		if (!replacedStr.equals(text)) {
			// The caret moves back by the number of characters removed: "ab\ncd" with the caret at
			// 3 becomes "abcd" with the caret at 2. The inner setText reruns this watcher, which
			// finds no break and stops.
			int i = s.length() - replacedStr.length();
			int endIndex = fragment.subEdit.getSelectionEnd();
			fragment.subEdit.setText(replacedStr);
			fragment.subEdit.setSelection(endIndex - i);
		}
		
		fragment.postHost.setNewSeriesSub(replacedStr);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
