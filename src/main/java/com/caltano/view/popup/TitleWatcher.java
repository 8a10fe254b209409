/*
 * Keeps the title on one line and turns the confirm button on or off.
 */
package com.caltano.view.popup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class TitleWatcher implements TextWatcher {
    final InputPopupWindow popup;

    TitleWatcher(InputPopupWindow popup) {
        this.popup = popup;
    }

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String cmpStr = s.toString();
		String fltStr = cmpStr.replace("\n", "");
		
		// Filter line break character
		if (!fltStr.equals(cmpStr)) {
			// The number of removed newlines moves the cursor back: "ab", a newline, then "cd",
			// with the cursor at 5, becomes "abcd" with the cursor at 4. setText runs this watcher
			// again, but the text then has no newline, so it stops there.
			int selectionIndex = s.length() - fltStr.length();
			int selectionEnd = popup.titleEdit.getSelectionEnd() - selectionIndex;
			popup.titleEdit.setText(fltStr);
			popup.titleEdit.setSelection(selectionEnd);
		}
		
		// Reads the field after filtering; whitespace-only text such as "  " keeps confirm
		// disabled.
		boolean enable = !TextUtils.isEmpty(popup.titleEdit.getText().toString().trim());
		popup.confirmButton.setEnabled(enable);
	}
}
