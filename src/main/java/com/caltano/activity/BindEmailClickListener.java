/*
 * Validates the email typed into the bind dialog and either binds it or explains why not. Checks
 * run in order: blank (a null text counts as blank), format, then length against the configured
 * min and max. Each failure shows its own toast and stops. An already bound address equal to the
 * stored one, ignoring case, only updates the shown text; any other valid address goes to
 * activity.bindEmail.
 */
package com.caltano.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.util.StringValidator;
import com.caltano.util.ToastUtils;

import org.apache.commons.lang.StringUtils;

final class BindEmailClickListener implements DialogInterface.OnClickListener {
	final ProfileActivity							activity;
	private final EditText										input;

	BindEmailClickListener(final ProfileActivity activity, final EditText input) {
		super();
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Trimming happens before every check, so "  x  " is validated and sent as "x".
		final String email =
				(input.getText() != null) ? input.getText().toString().trim() : null;
		if (StringUtils.isBlank(email)) {
			Toast.makeText(App.getContext(), R.string.noEmail, Toast.LENGTH_SHORT).show();
		} else if (!StringValidator.isValidEmail(email)) {
			Toast.makeText(App.getContext(), R.string.invalidEmail, Toast.LENGTH_SHORT).show();
		} else if (email.length() > AppSettings.currentMaxEmailLength() || email.length() < AppSettings.currentMinEmailLength()) {
			ToastUtils.showFirstToast(App.getContext());
		} else {
			final AppSettings settings = AppSettings.getInstance(App.getContext());
			// no request if the current email is the same as the given one
			if (activity.mBindStatus == ProfileActivity.BINDED && StringUtils.equalsIgnoreCase(email, settings.getEmail())) {
				activity.mBindEmail.setText(email);
			} else {
				activity.bindEmail(email);
			}
		}
	}
}
