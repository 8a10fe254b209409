/*
 * Validates the account dialog's name, password and email and, only when all pass, hands them to
 * ProfileActivity.saveAccountInfo. The first failing check shows a toast and returns. The
 * anonymous checkbox is copied into the activity before any validation.
 */
package com.caltano.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.util.StringValidator;
import com.caltano.util.ToastUtils;

import org.apache.commons.lang.StringUtils;

final class SaveAccountClickListener implements DialogInterface.OnClickListener {
		
		SaveAccountClickListener(final ProfileActivity activity, final CheckBox anonymousCb,
				final EditText accountEt, final EditText passEt, final EditText emailEt) {
			this.activity = activity;
			this.anonymousBox = anonymousCb;
			this.accountField = accountEt;
			this.passwordField = passEt;
			this.emailField = emailEt;
		}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			// The flag is the inverse of the checkbox and is written even when validation fails
			// below.
			activity.mImportAnonymous = !anonymousBox.isChecked();
			String account = null;
			String password = null;
			String email = null;
			
				// A null Editable leaves the value null, which isBlank counts as blank, so that
				// field's toast is shown.
				if (accountField.getText() != null) {
					account = accountField.getText().toString().trim();
				}
				
				if (passwordField.getText() != null) {
					password = passwordField.getText().toString().trim();
				}
				
				if (emailField.getText() != null) {
					email = emailField.getText().toString().trim();
				}

			// Checks run in field order and stop at the first failure: the name is checked for
			// blank, non-alphanumeric and out-of-range, then password and email for blank and
			// out-of-range.
			if (StringUtils.isBlank(account)) {
				Toast.makeText(App.getContext(), R.string.errorInvalidUserName,
						Toast.LENGTH_SHORT).show();
				return;
			} else if (!StringValidator.isAlphanumeric(account)) {
				Toast.makeText(App.getContext(), R.string.errorNickname,
						Toast.LENGTH_SHORT).show();
				return;
			} else if ((account.length() > AppSettings.currentMaxUsernameLength())
					|| (account.length() < AppSettings.currentMinUsernameLength())) {
				// Lengths are measured after trimming and both bounds are inclusive; with a
				// minimum of 4 and a maximum of 16, names of 3 or 17 characters fail, while 4 or
				// 16 pass.
				ToastUtils.showSecondToast(App.getContext());
				return;
			} else if (StringUtils.isBlank(password)) {
				Toast.makeText(App.getContext(), R.string.errorLongerPassword,
						Toast.LENGTH_SHORT).show();
				return;
			} else if ((password.length() > AppSettings.currentMaxNicknameLength())
					|| (password.length() < AppSettings.currentMinNicknameLength())) {
				ToastUtils.showThirdToast(App.getContext());
				return;
			} else if (StringUtils.isBlank(email)) {
				Toast.makeText(App.getContext(), R.string.errorInputEmail,
						Toast.LENGTH_SHORT).show();
				return;
			} else if ((email.length() > AppSettings.getMaxPasswordLengthValue())
					|| (email.length() < AppSettings.getMinPasswordLengthValue())) {
				ToastUtils.showFourthToast(App.getContext());
				return;
			}

			// Reached only when every check has passed; the trimmed values are handed on.
			activity.saveAccountInfo(account, password, email);
		}

		final ProfileActivity activity;
		private final CheckBox anonymousBox;
		private final EditText accountField;
		private final EditText passwordField;
		private final EditText emailField;
		
	} //End of class SaveAccountClickListener
