/*
 * Click handler that picks a dialog by account state: id 4 while the user is anonymous, id 6
 * otherwise.
 */
package com.caltano.activity;

import android.view.View;

import com.caltano.AppSettings;

final class ShowLoginDialogClickListener implements View.OnClickListener {
	final ProfileActivity							activity;

	ShowLoginDialogClickListener(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (AppSettings.isCurrentAnonymous()) {
			activity.showDialog(4);
		} else {
			activity.showDialog(6);
		}
	}
}
