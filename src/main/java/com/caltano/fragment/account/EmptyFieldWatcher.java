/*
 * Keeps the sign-up button in step with the form: after any text change, the button is enabled
 * only when the account, password and repeat fields all hold non-blank text.
 */
package com.caltano.fragment.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

	final class EmptyFieldWatcher implements TextWatcher {

		final SignUpFragment fragment;

		EmptyFieldWatcher(SignUpFragment fragment) {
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
			// Progress 0 is the ready button; 100 is the same state the fragment sets when it
			// builds an empty form.
			fragment.submitButton.setProgress(activateState ? 0 : 100);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
