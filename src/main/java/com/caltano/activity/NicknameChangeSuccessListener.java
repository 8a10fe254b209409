/*
 * After a nickname change succeeds, stores the new nickname in AppSettings and posts
 * NicknameChangedEvent. Unless the activity is finishing, NicknameChangeSuccessRunnable then shows
 * the new nickname on the main thread.
 */
package com.caltano.activity;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.fragment.account.NicknameChangedEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class NicknameChangeSuccessListener extends EmptyResultListener {
	final ProfileActivity			activity;
	/**
	 * Package-private so NicknameChangeSuccessRunnable can read it when updating the label.
	 */
	String							nickname;

	public NicknameChangeSuccessListener(final ProfileActivity activity, final String nickname) {
		super();
		this.activity = activity;
		this.nickname = nickname;
	}

	@Override
	public final void onResponse(final JSONObject json) {
		super.onResponse(json);
		/*
		 * persist settings
		 */
		final AppSettings settings = AppSettings.getInstance(App.getContext());
		settings.setNickname(nickname);

		/*
		 * notification: nickname changed
		 */
		EventBus.getDefault().post(new NicknameChangedEvent());

		if (!activity.isFinishing()) {
			/*
			 * notification: refresh activity content
			 */
			activity.runOnUiThread(new NicknameChangeSuccessRunnable(this));
		}
	}
}
