/*
 * Keeps the popup's name on one line and enables its Save button only while the name is not empty.
 */
package com.caltano.fragment.explore;

import android.text.Editable;
import android.text.TextWatcher;

final class NameNewlineWatcher implements TextWatcher
{
	NameNewlineWatcher(BookmarkPopup popup)
	{
		this.popup = popup;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		String oldValue = editable.toString();
		String newValue = oldValue.replace("\n", "");
		if (!newValue.equals(oldValue))
		{
			// Rewriting the text moves the cursor, so it is put back shifted left by the removed
			// newlines: a 10-character text with 1 newline and the cursor at 10 gives cursor 9.
			// setText calls this method again, which then finds no newline.
			int orgLength = editable.length();
			int newLength = newValue.length();
			int selectEnd = popup.nameInput.getSelectionEnd();
			popup.nameInput.setText(newValue);
			popup.nameInput.setSelection(selectEnd - (orgLength - newLength));
		}
		popup.saveButton.setEnabled(newValue.length() > 0);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int i, int j, int k)
	{		
	}

	@Override
	public final void onTextChanged(CharSequence s, int i, int j, int k)
	{
		
	}

	final BookmarkPopup popup;
}
