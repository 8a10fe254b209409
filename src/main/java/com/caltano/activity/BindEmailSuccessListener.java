/*
 * On a successful bind request, stores the new email as unconfirmed in AppSettings with one commit
 * and sets the activity's status to UNCONFIRMED. If the activity isn't finishing,
 * BindEmailSuccessRunnable then refreshes the screen.
 */
package com.caltano.activity;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

final class BindEmailSuccessListener extends EmptyResultListener {
	final ProfileActivity			activity;
	private String					email;

	public BindEmailSuccessListener(final ProfileActivity activity, final String email) {
		super();
		this.activity = activity;
		this.email = email;
	}

	@Override
	public final void onResponse(final JSONObject json) {
		super.onResponse(json);
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		/*
		 * update email address
		 */
		settings.setEmail(email);
		/*
		 * update email status
		 */
		settings.setEmailConfirmed(false);
		settings.commitChanges();
		// Set before the runnable is posted, so initContentView builds the view for the
		// unconfirmed state.
		activity.mBindStatus = ProfileActivity.UNCONFIRMED;

		/*
		 * notification: refresh activity content
		 */
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new BindEmailSuccessRunnable(this));
		}
	}
};
