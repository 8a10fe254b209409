/*
 * Runs on the UI thread after a failed sign-up. It unlocks what disableForm locked, tells the host
 * through onPasswordReset and shows the general failure toast.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

	final class EnableFormRunnable implements Runnable {
		final SignUpFragment fragment;

		EnableFormRunnable(SignUpFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			// Each view is null-checked because the fragment's view may be gone by the time this
			// runs.
			if (null != fragment.accountField) fragment.accountField.setEnabled(true);
			if (null != fragment.passwordField) fragment.passwordField.setEnabled(true);
			if (null != fragment.repeatField) fragment.repeatField.setEnabled(true);
			if (null != fragment.submitButton) {
				fragment.submitButton.setProgress(0);
				fragment.submitButton.setEnabled(true);
			}
			if (null != fragment.loginLink) fragment.loginLink.setEnabled(true);
			if (null != fragment.host) fragment.host.onPasswordReset();
			Toast.makeText(App.getContext(), R.string.hint_failure,
					Toast.LENGTH_SHORT).show();
		}
	}
