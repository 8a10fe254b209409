/*
 * Watches the account field. On each change it applies EmptyFieldWatcher's all-three-fields rule
 * to the sign-up button, and after the change it strips characters that stripNonAlphanumeric
 * removes, keeping the caret in place.
 */
package com.caltano.fragment.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.caltano.util.StringValidator;

	final class PhoneFormatWatcher implements TextWatcher {

		final SignUpFragment fragment;

		PhoneFormatWatcher(SignUpFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			boolean activateState = !TextUtils.isEmpty(fragment.accountField.getText().toString().trim())
					&& !TextUtils.isEmpty(fragment.passwordField.getText().toString().trim())
					&& !TextUtils.isEmpty(fragment.repeatField.getText().toString().trim());
			fragment.submitButton.setEnabled(activateState);
			fragment.submitButton.setProgress(activateState ? 0 : 100);
		}

		@Override
		public void afterTextChanged(Editable s) {
			String content = s.toString();
			String stripped = StringValidator
					.stripNonAlphanumeric(content);
			// setText fires this watcher again, but that second pass finds nothing to strip, so
			// the loop stops after one round.
			if (!content.equals(stripped)) {
				// offset counts the removed characters: if stripping turns "ab-c" into "abc",
				// offset is 1 and a caret at 4 moves to 3.
				int offset = s.length() - stripped.length();
				int pos = fragment.accountField.getSelectionEnd();
				fragment.accountField.setText(stripped);
				fragment.accountField.setSelection(pos - offset);
			}
		}
	}
