/*
 * Unlocks the sign-up form for any server error code other than UserExists, tells the host through
 * onPasswordReset and shows the sign-up failure toast.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

	final class SignUpFailedRunnable implements Runnable {
		final SignUpErrorCallback owner;

		SignUpFailedRunnable(SignUpErrorCallback owner) {this.owner = owner;}

		@Override
		public void run() {
			SignUpFragment fragment = owner.fragment;
			if (null != fragment.accountField) fragment.accountField.setEnabled(true);
			if (null != fragment.passwordField) fragment.passwordField.setEnabled(true);
			if (null != fragment.repeatField) fragment.repeatField.setEnabled(true);
			if (null != fragment.submitButton) {
				// Progress 0 replaces the 50 that disableForm set while the request ran.
				fragment.submitButton.setProgress(0);
				fragment.submitButton.setEnabled(true);
			}
			if (null != fragment.loginLink) fragment.loginLink.setEnabled(true);
			if (null != fragment.host) fragment.host.onPasswordReset();
			Toast.makeText(App.getContext(), R.string.hint_sign_up_failure,
					Toast.LENGTH_SHORT).show();
		}
	}
