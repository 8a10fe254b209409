/*
 * Reads three access values from a sign-up reply and writes them, with the new account data, into
 * AppSettings before a single commitChanges call. It then posts SignUpEvent and tells the host. It
 * also posts GuideFinishedEvent when the guide is still marked to show. Last, it queues the
 * success toast and finishes the activity.
 */
package com.caltano.fragment.account;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.activity.guide.GuideFinishedEvent;
import com.caltano.business.request.SuccessCallback;
import com.caltano.business.request.listener.BaseResponseListener;
import com.caltano.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;

/**
 * Handles a successful sign up response: stores the returned account data in
 * the settings and closes the activity.
 */
public final class SignUpResponseListener extends BaseResponseListener
		implements SuccessCallback {

	private String username, password;

	/**
	 * Holds the nickname, which SignUpSuccessRunnable reads for its toast.
	 */
	String name;

	final SignUpFragment fragment;

	public SignUpResponseListener(SignUpFragment fragment, String username, String password,
			String nickname) {
		super();
		this.fragment = fragment;
		this.username = username;
		this.password = password;
		this.name = nickname;
	}

	@Override
	public final void onResponse(Object object) {
		JSONObject response = (JSONObject) object;
		AppSettings appSettings = AppSettings.getInstance(App.getContext());
		try {
			// All three keys are read before any setter runs, so a reply missing one throws before
			// AppSettings is touched.
			String key = response.getString("ak");
			String secret = response.getString("as");
			String token = response.getString("at");
			appSettings.setUsername(username);
			appSettings.setPasswordWithoutCommit(password);
			appSettings.setNicknameWithoutCommit(name);
			appSettings.setFakeName("");
			appSettings.setAvatarWithoutCommit("");
			appSettings.setEmail("");
			appSettings.setEmailConfirmed(false);
			appSettings.setAccessKey(key);
			appSettings.setAccessSecret(secret);
			appSettings.setAccessToken(token);
			// The access timestamp is the device clock at the moment the reply is handled.
			appSettings.setAccessTimestamp(System.currentTimeMillis());
			appSettings.setAnonymous(false);
			appSettings.commitChanges();
			appSettings.loadAutoNotification();
			appSettings.loadLastNotificationTimestamp();
		} catch (JSONException e) {
			LogUtils.logErrorMessage("SignUpRspListener::onResponse",
					e.getMessage());
			// Without stored access values the form is enabled again instead of closing.
			if (fragment.getActivity() != null) {
				fragment.getActivity().runOnUiThread(new EnableFormRunnable(fragment));
			}
			return;
		}
		// These notices run only after every setting above was written and committed.
		EventBus.getDefault().post(new SignUpEvent());
		if (fragment.host != null) {
			fragment.host.onPasswordReset();
		}
		if (appSettings.isShowGuide()) {
			EventBus.getDefault().post(new GuideFinishedEvent());
		}
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(new SignUpSuccessRunnable(this));
			fragment.getActivity().finish();
		}
	}

}
