/*
 * Validates the sign-up form on click, one field at a time, and starts SignUpThread once every
 * check passes. The first failing check wins: it shows its hint, disables the submit button at
 * progress 100 and moves focus to the failing field. The button stays disabled until a text change
 * lets a watcher enable it again.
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

	final class SubmitClickListener2 implements View.OnClickListener {
		final SignUpFragment fragment;

		SubmitClickListener2(SignUpFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View view) {
			// A null Editable gives a null string, which isBlank treats as blank.
			String account = null != fragment.accountField.getText() ? fragment.accountField.getText()
					.toString().trim() : null;
			String password = null != fragment.passwordField.getText() ? fragment.passwordField
					.getText().toString().trim() : null;
			String repeat = null != fragment.repeatField.getText() ? fragment.repeatField.getText()
					.toString().trim() : null;
			if (StringUtils.isBlank(account)) {
				Toast.makeText(App.getContext(),
						R.string.hint_account_input_empty, Toast.LENGTH_SHORT)
						.show();
				fragment.submitButton.setEnabled(false);
				fragment.submitButton.setProgress(100);
				// Focus is requested only when the field can take it and does not already have it.
				if (fragment.accountField.isFocusable()
						&& fragment.accountField.isFocusableInTouchMode()
						&& !fragment.accountField.isFocused()) {
					fragment.accountField.requestFocus();
				}
			} else if (!StringValidator.isAlphanumeric(account)) {
				// Only isAlphanumeric decides here, so unlike the profile edit form, an email
				// address is rejected.
				Toast.makeText(App.getContext(),
						R.string.hint_account_input_invalid, Toast.LENGTH_SHORT)
						.show();
				fragment.submitButton.setEnabled(false);
				fragment.submitButton.setProgress(100);
				if (fragment.accountField.isFocusable()
						&& fragment.accountField.isFocusableInTouchMode()
						&& !fragment.accountField.isFocused()) {
					fragment.accountField.requestFocus();
				}
			} else if (account.length() > AppSettings
					.currentMaxUsernameLength()
					|| account.length() < AppSettings
							.currentMinUsernameLength()) {
				ToastUtils.showSecondToast(App.getContext());
				fragment.submitButton.setEnabled(false);
				fragment.submitButton.setProgress(100);
				if (fragment.accountField.isFocusable()
						&& fragment.accountField.isFocusableInTouchMode()
						&& !fragment.accountField.isFocused()) {
					fragment.accountField.requestFocus();
				}
			} else if (StringUtils.isBlank(password)) {
				Toast.makeText(App.getContext(),
						R.string.hint_password_input_empty, Toast.LENGTH_SHORT)
						.show();
				fragment.submitButton.setEnabled(false);
				fragment.submitButton.setProgress(100);
				if (fragment.passwordField.isFocusable()
						&& fragment.passwordField.isFocusableInTouchMode()
						&& !fragment.passwordField.isFocused()) {
					fragment.passwordField.requestFocus();
				}
			} else if (password.length() > AppSettings
					.currentMaxNicknameLength()
					|| password.length() < AppSettings
							.currentMinNicknameLength()) {
				ToastUtils.showThirdToast(App.getContext());
				fragment.submitButton.setEnabled(false);
				fragment.submitButton.setProgress(100);
				if (fragment.passwordField.isFocusable()
						&& fragment.passwordField.isFocusableInTouchMode()
						&& !fragment.passwordField.isFocused()) {
					fragment.passwordField.requestFocus();
				}
			} else if (StringUtils.isBlank(repeat)) {
				Toast.makeText(App.getContext(),
						R.string.hint_password_repeat_empty,
						Toast.LENGTH_SHORT).show();
				fragment.submitButton.setEnabled(false);
				fragment.submitButton.setProgress(100);
				if (fragment.repeatField.isFocusable()
						&& fragment.repeatField.isFocusableInTouchMode()
						&& !fragment.repeatField.isFocused()) {
					fragment.repeatField.requestFocus();
				}
			} else if (repeat.length() > AppSettings
					.getMaxPasswordLengthValue()
					|| repeat.length() < AppSettings
							.getMinPasswordLengthValue()) {
				ToastUtils.showFourthToast(App.getContext());
				fragment.submitButton.setEnabled(false);
				fragment.submitButton.setProgress(100);
				if (fragment.repeatField.isFocusable()
						&& fragment.repeatField.isFocusableInTouchMode()
						&& !fragment.repeatField.isFocused()) {
					fragment.repeatField.requestFocus();
				}
			} else {
				// Locks the form, then starts the request. The arguments go in the order account,
				// repeat, password, which SignUpThread stores as account, password and nickname.
				SignUpFragment.disableForm(fragment);
				new SignUpThread(fragment, account, repeat, password).start();
			}
		}
	}
