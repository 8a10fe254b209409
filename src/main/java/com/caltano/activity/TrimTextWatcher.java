/*
 * After each edit, replaces the EditText's content with StringValidator.stripNonAlphanumeric's
 * result and keeps the cursor near where the user was typing. The other two callbacks do nothing.
 */
package com.caltano.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.caltano.util.StringValidator;

final class TrimTextWatcher implements TextWatcher {
		
		TrimTextWatcher(final ProfileActivity activity, final EditText et) {
			this.activity = activity;
			this.editText = et;
		}

		@Override
		public final void afterTextChanged(final Editable s) {
			final String originalText = s.toString();
			final String newText = StringValidator.stripNonAlphanumeric(originalText);
			if (!originalText.equals(newText)) {
				final int deleteCount = s.length() - newText.length();
				final int cursorLocation = editText.getSelectionEnd();
				// setText fires this watcher again, but the text is already filtered then, so the
				// second pass changes nothing and the recursion stops.
				editText.setText(newText);
				// The cursor moves back by the number of removed characters; for example, one
				// removal with the cursor at 3 puts it at 2.
				editText.setSelection(cursorLocation - deleteCount);
			}
		}

		@Override
		public final void beforeTextChanged(final CharSequence s, final int start,
				final int count, final int after) {
			return;
		}

		@Override
		public final void onTextChanged(final CharSequence s, final int start,
				final int before, final int count) {
			return;
		}

		private final EditText editText;
		final ProfileActivity activity;
		
	} //End of class TrimTextWatcher
