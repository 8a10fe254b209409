/*
 * Keeps the description counter showing how many characters remain.
 */
package com.caltano.view.popup;

import android.text.Editable;
import android.text.TextWatcher;

final class DescWatcher implements TextWatcher {
	final InputPopupWindow popup;

	DescWatcher(InputPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Remaining is the limit minus the length, floored at 0: a limit of 512 with 500
		// characters shows 12.
		int numLeft = popup.maxDescLength - s.length();
		if (numLeft < 0) {
			numLeft = 0;
		}
		popup.descCounter.setText(String.valueOf(numLeft));
	}
}
