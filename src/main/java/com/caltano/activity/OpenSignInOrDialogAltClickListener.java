/*
 * Click handler that shows dialog 4 while the current user is anonymous; otherwise it opens
 * SignInActivity with ACTION 3. It behaves the same as OpenSignInOrDialogClickListener.
 */
package com.caltano.activity;

import android.content.Intent;
import android.view.View;

import com.caltano.App;
import com.caltano.AppSettings;

final class OpenSignInOrDialogAltClickListener implements View.OnClickListener {
	final ProfileActivity							activity;

	OpenSignInOrDialogAltClickListener(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (AppSettings.isCurrentAnonymous()) {
			activity.showDialog(4);
		} else {
			final Intent intent = new Intent(App.getContext(), SignInActivity.class);
			intent.putExtra("ACTION", 3);
			activity.startActivity(intent);
		}
	}
}
