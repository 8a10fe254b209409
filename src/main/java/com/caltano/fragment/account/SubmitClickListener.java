/*
 * Validates the profile edit account input on click. When the input passes, it locks the form and
 * runs the fragment's submitRunnable on a new thread. The input is valid when it is alphanumeric
 * or an email and stays within the matching length limits from AppSettings.
 */
package com.caltano.fragment.account;

import android.view.View;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.util.StringValidator;
import com.caltano.util.ToastUtils;

import org.apache.commons.lang.StringUtils;

	final class SubmitClickListener implements View.OnClickListener {
		final ProfileEditFragment fragment;
		SubmitClickListener(ProfileEditFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onClick(View view) {
			String account = null != fragment.accountInput.getText() ? fragment.accountInput.getText().toString().trim()
					: null;
			// Every failed check below ends the same way: a hint, the button disabled at progress
			// 100, and focus on the input.
			if (StringUtils.isBlank(account)) {
				Toast.makeText(App.getContext(),
						R.string.hint_account_input_empty, Toast.LENGTH_SHORT)
						.show();
fragment.submitButton.setEnabled(false);
fragment.submitButton.setProgress(100);
				ProfileEditFragment.focusView(fragment.accountInput);
			} else {
				boolean isUsername = StringValidator.isAlphanumeric(account);
				boolean isEmail = StringValidator.isValidEmail(account);
				if (!isUsername && !isEmail) {
					Toast.makeText(App.getContext(),
							R.string.hint_account_input_invalid,
							Toast.LENGTH_SHORT).show();
	fragment.submitButton.setEnabled(false);
	fragment.submitButton.setProgress(100);

					ProfileEditFragment.focusView(fragment.accountInput);

				} else if (isUsername
						&& (account.length() > AppSettings
								.currentMaxUsernameLength() || account.length() < AppSettings
								.currentMinUsernameLength())) {
					ToastUtils.showSecondToast(App.getContext());
	fragment.submitButton.setEnabled(false);
	fragment.submitButton.setProgress(100);

					ProfileEditFragment.focusView(fragment.accountInput);

				} else if (isEmail
						&& (account.length() > AppSettings
								.currentMaxEmailLength() || account.length() < AppSettings
								.currentMinEmailLength())) {
					ToastUtils.showFirstToast(App.getContext());
	fragment.submitButton.setEnabled(false);
	fragment.submitButton.setProgress(100);

					ProfileEditFragment.focusView(fragment.accountInput);

				} else {
					ProfileEditFragment.disableForm(fragment);
					// The request runs off the UI thread, so the click handler returns at once.
					Thread thread = new Thread(fragment.submitRunnable);
					thread.start();
				}
			}
		}
	}
