/*
 * Click handler that picks a dialog by account state: id 5 while anonymous, id 7 otherwise. It is
 * identical to the Alt variant.
 */
package com.caltano.activity;

import android.view.View;

import com.caltano.AppSettings;

final class ShowUnbindDialogClickListener implements View.OnClickListener {
	final ProfileActivity							activity;

	ShowUnbindDialogClickListener(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (AppSettings.isCurrentAnonymous()) {
			activity.showDialog(5);
		} else {
			activity.showDialog(7);
		}
	}
}
