/*
 * Dialog button handler for the sign-in prompt. A checked box turns the login-required dialog
 * setting off and sets switch-to-login to true. An unchecked box turns the dialog setting on. In
 * both cases the handler then opens SignInActivity.
 */
package com.caltano.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.caltano.App;
import com.caltano.AppSettings;

final class SignInDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	private final CheckBox checkBox;

	SignInDialogClickListener(MainActivity activity, 
			CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppSettings settings = AppSettings
				.getInstance(App.getContext());
		boolean checkBoxChecked = this.checkBox.isChecked();
		settings.setLoginRequiredDialog(!checkBoxChecked);
		// CheckBoxDialogClickListener writes false in this case and opens no screen.
		if (checkBoxChecked) {
			settings.setSwitchToLogin(true);
		}
		Intent intent = new Intent(App.getContext(),
				SignInActivity.class);
		this.activity.startActivity(intent);
	}
}
