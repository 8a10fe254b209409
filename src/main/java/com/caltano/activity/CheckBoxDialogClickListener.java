/*
 * Dialog button handler that reads a checkbox when the button is pressed. A checked box turns the
 * login-required dialog setting off and sets switch-to-login to false. An unchecked box turns the
 * dialog setting on and leaves switch-to-login as it was.
 */
package com.caltano.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.caltano.App;
import com.caltano.AppSettings;

final class CheckBoxDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	private final CheckBox checkBox;

	CheckBoxDialogClickListener(MainActivity activity, 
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
		// SignInDialogClickListener writes true here instead.
		if (checkBoxChecked) {
			settings.setSwitchToLogin(false);
		}
	}
}
