/*
 * Stores a profile response. It copies the nickname, email, username, fake name and avatar URL
 * into AppSettings, derives the anonymous and email-confirmed flags, and commits once. Unless the
 * activity is finishing, it then asks the UI thread to build the profile view.
 */
package com.caltano.activity;

import com.caltano.AppSettings;
import com.caltano.business.request.listener.EmptyResultListener;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

final class ProfileLoadCallback extends EmptyResultListener {
	final ProfileActivity activity;
	
	ProfileLoadCallback(
			ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		AppSettings settings = AppSettings
				.getInstance(this.context);
		
		String nickname = response.optString("nn");
		String email = response.optString("em");
		String fakeName = response.optString("fou");
		String username = response.optString("ou");
		String imageUrl = response.optString("op");
		settings.setFakeName(fakeName);
		settings.setUsername(username);
		settings.setNicknameWithoutCommit(nickname);
		settings.setAvatarWithoutCommit(imageUrl);
		// A null, empty or whitespace-only username marks the user as anonymous.
		settings.setAnonymous(StringUtils.isBlank(username));
		settings.setEmail(email);
		
		// The confirmed flag changes only when an email is present. A uec of 1 sets it true. A uec
		// of 0, including a missing key, which optInt reads as 0, sets it false. Any other number
		// leaves the stored flag unchanged.
		if (StringUtils.isNotBlank(email)) {
			int emailConfirmed = response.optInt("uec");
			if (1 == emailConfirmed) {
				settings.setEmailConfirmed(true);
			} else if (0 == emailConfirmed) {
				settings.setEmailConfirmed(false);
			}
		}
		// A single commit after every setter, so the nickname and avatar set without commit are
		// saved here together with the rest.
		settings.commitChanges();

		// The settings are saved either way. Only the view setup is skipped when the activity is
		// finishing.
		if (!this.activity.isFinishing()) {
			this.activity.runOnUiThread(
					new ProfileInitRunnable(this));
		}
	}
	
	/* synthetic */ ProfileLoadCallback(ProfileActivity activity, byte b) {
		this(activity);
	}
}
