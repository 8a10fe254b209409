/*
 * After a successful sign-in request, makes the given account the app's identity. Username,
 * nickname and password go to AppSettings, anonymous mode is turned off, and AccountChangedEvent
 * is posted. Unless the activity is finishing, RefreshContentRunnable then rebuilds the screen on
 * the main thread.
 */
package com.caltano.activity;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.fragment.account.AccountChangedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class LoginSuccessListener extends EmptyResultListener {
	final ProfileActivity			activity;
	private String					account;
	private String					nickname;
	private String					password;

	public LoginSuccessListener(final ProfileActivity activity, final String account, final String nickname,
			final String password) {
		super();
		this.activity = activity;
		this.account = account;
		this.nickname = nickname;
		this.password = password;
	}

	@Override
	public final void onResponse(final JSONObject json) {
		super.onResponse(json);

		/*
		 * set new identity
		 */
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		settings.setUsername(account);
		settings.setNicknameWithoutCommit(nickname);
		settings.setPasswordWithoutCommit(password);
		settings.setAnonymous(false);
		// The WithoutCommit setters defer their writes to this commit, which runs before the event
		// is posted.
		settings.commitChanges();

		/*
		 * notification: account changed
		 */
		EventBus.getDefault().post(new AccountChangedEvent());

		if (!activity.isFinishing()) {
			/*
			 * notification: refresh activity content
			 */
			activity.runOnUiThread(new RefreshContentRunnable(this));
		}
	}
}
