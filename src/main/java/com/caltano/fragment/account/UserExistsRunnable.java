/*
 * Unlocks the sign-up form when the server reports that the account exists, as the other reset
 * runnables do, and names the account in its toast.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

	final class UserExistsRunnable implements Runnable {
		final SignUpErrorCallback owner;

		UserExistsRunnable(SignUpErrorCallback owner) {this.owner = owner;}

		@Override
		public void run() {
			SignUpFragment fragment = owner.fragment;
			if (null != fragment.accountField) fragment.accountField.setEnabled(true);
			if (null != fragment.passwordField) fragment.passwordField.setEnabled(true);
			if (null != fragment.repeatField) fragment.repeatField.setEnabled(true);
			if (null != fragment.submitButton) {
				fragment.submitButton.setProgress(0);
				fragment.submitButton.setEnabled(true);
			}
			if (null != fragment.loginLink) fragment.loginLink.setEnabled(true);
			if (null != fragment.host) fragment.host.onPasswordReset();
			// The toast reads the stored account name, a space, then the exists hint, so for
			// username "ann" it starts with "ann ".
			Toast.makeText(
					App.getContext(),
					owner.username
							+ " "
							+ App.getContext().getResources().getString(R.string.hint_user_exist),
					Toast.LENGTH_SHORT).show();
		}
	}
