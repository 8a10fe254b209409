/*
 * Unlocks the sign-up form after a transport error. Fields, button and login link are enabled
 * again, the button goes back to progress 0, the host hears onPasswordReset and the general
 * failure toast shows.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

	final class SignUpErrorEnableRunnable implements Runnable {
		final SignUpErrorCallback owner;

		SignUpErrorEnableRunnable(SignUpErrorCallback owner) {this.owner = owner;}

		@Override
		public void run() {
			SignUpFragment fragment = owner.fragment;
			// The null checks let it run even when the view is no longer there.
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
