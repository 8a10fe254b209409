/*
 * Handles a login-style reply for the profile edit fragment. It runs the base
 * LoginResponseListener handling first, then saves the account string through setPassword and
 * posts SignInEvent. Next it notifies the host, and it posts GuideFinishedEvent when the guide
 * flag is set. Last, it queues the name hint and finishes the activity.
 */
package com.caltano.fragment.account;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.activity.guide.GuideFinishedEvent;
import com.caltano.business.request.listener.LoginResponseListener;

import org.json.JSONObject;
import de.greenrobot.event.EventBus;

final class SignUpSuccessCallback extends LoginResponseListener {
	String account;

	public SignUpSuccessCallback(ProfileEditFragment fragment, String account) {
		super();
		this.account = account;
		this.fragment = fragment;
	}

	final ProfileEditFragment fragment;

	@Override
	public final void onResponse(JSONObject response) {
		super.onResponse(response);
		AppSettings appSettings = AppSettings.getInstance(App.getContext());
		appSettings.setPassword(account);
		EventBus.getDefault().post(new SignInEvent());
		if (fragment.host != null) {
			fragment.host.onPasswordReset();
		}
		if (appSettings.isShowGuide()) {
			EventBus.getDefault().post(new GuideFinishedEvent());
		}
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(new ShowSignUpHintRunnable(this));
			fragment.getActivity().finish();
		}
	}
}
