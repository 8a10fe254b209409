/*
 * Click handler that sends anonymous users to dialog 5, as ShowUnbindDialogClickListener does.
 * Signed-in users go to the activity's dialogUnbindEmail instead.
 */
package com.caltano.activity;

import android.view.View;

import com.caltano.AppSettings;

final class UnbindEmailClickListener2 implements View.OnClickListener {
	final ProfileActivity							activity;

	UnbindEmailClickListener2(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (AppSettings.isCurrentAnonymous()) {
			activity.showDialog(5);
		} else {
			activity.dialogUnbindEmail();
		}
	}

}
