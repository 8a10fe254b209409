/*
 * After the unbind request succeeds, clears the stored email to an empty string, marks it
 * unconfirmed, commits, and sets the status to UNBINDED. Unless the activity is finishing,
 * UnbindEmailSuccessRunnable then refreshes the screen.
 */
package com.caltano.activity;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

final class UnbindEmailSuccessListener extends EmptyResultListener {
	final ProfileActivity			activity;

	UnbindEmailSuccessListener(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onResponse(final JSONObject json) {
		super.onResponse(json);
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		settings.setEmail("");
		settings.setEmailConfirmed(false);
		settings.commitChanges();
		// Set before posting so the rebuilt view shows the unbound state.
		activity.mBindStatus = ProfileActivity.UNBINDED;

		if (!activity.isFinishing()) {
			activity.runOnUiThread(new UnbindEmailSuccessRunnable(this));
		}
	}
}
