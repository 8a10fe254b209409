/*
 * Runs one sign-up request off the UI thread. It packs the form values into a DeviceInfo body for
 * the "/R" path, attaches the success and error listeners, and sends the request through
 * postRegisterSync. When that returns false while the fragment is still attached, it posts
 * EnableFormRunnable.
 */
package com.caltano.fragment.account;

import android.app.Activity;

import com.caltano.App;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.payload.DeviceInfo;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.DeviceInfoCollector;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public final class SignUpThread extends Thread {

	final SignUpFragment fragment;

	private String account, password, nickname;

	public SignUpThread(SignUpFragment fragment, String account, String repeat, String password) {
		super();
		this.fragment = fragment;
		this.account = account;
		// SubmitClickListener2 passes the repeat field text second and the password field text
		// third. So the repeat text is stored as password, and the password field text as
		// nickname.
		this.password = repeat;
		this.nickname = password;
	}

	@Override
	public final void run() {
		ApiEventHandler client = new IPhotoApiClient();
		ApiRequest<DeviceInfo, JSONObject, JSONObject> request = new ApiRequest<DeviceInfo, JSONObject, JSONObject>(
				App.getContext());
		request.setApiPath("/R");
		DeviceInfo info = new DeviceInfo();
		String country = DeviceInfoCollector.getCountry(null);
		// A blank country is sent as an empty string.
		info.setModel(StringUtils.isNotBlank(country) ? country : "");
		info.setOsVersion(account);
		info.setBrand(password);
		info.setImei(nickname);
		request.setBody(info);
		request.setSuccessListener(
		new SignUpResponseListener(fragment, account, password, nickname));
				request.setErrorListener(
				new SignUpErrorCallback(fragment, account));
		boolean success = client.postRegisterSync(request);
		Activity activity = fragment.getActivity();
		if (!success && activity != null) {
			activity.runOnUiThread(new EnableFormRunnable(fragment));
		}
	}
}
