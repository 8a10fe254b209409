/*
 * Keeps the title on one line by stripping newlines from the title box after each edit, then
 * reports the stripped text to the fragment's listener.
 */
package com.caltano.activity.series;

import android.text.Editable;
import android.text.TextWatcher;

final class TitleTextWatcher implements TextWatcher {
	final SeriesEditFragment fragment;
	public TitleTextWatcher(final SeriesEditFragment f) {
		this.fragment = f;
	}
	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
	        final int after) {
		// do nothing.
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before,
	        final int count) {
		// do nothing.
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		String text = s.toString();
		final String noReturn = text.replace("\n", "");
		if (noReturn.equals(text) == false) {
			// delta counts the removed newlines, and the cursor moves back by that amount; e.g.
			// pressing Enter after "ab" in "abcd" gives "ab\ncd" with the cursor at 3, which
			// becomes "abcd" with the cursor at 2.
			int delta = s.length() - noReturn.length(); // 去掉回车多出的长度
			int idx = this.fragment.titleEdit.getSelectionEnd();
			// This setText re-enters afterTextChanged with clean text, so the listener is called
			// there and again below with the same string.
			this.fragment.titleEdit.setText(noReturn);
			this.fragment.titleEdit.setSelection(idx - delta);
		}
		fragment.listener.setEditedTitle(noReturn);
	}
}
