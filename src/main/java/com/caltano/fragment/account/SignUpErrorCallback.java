/*
 * Turns sign-up failures into resets of the sign-up form. Transport errors go to
 * SignUpErrorEnableRunnable after the base listener's handling, and server error replies pick
 * UserExistsRunnable or SignUpFailedRunnable. Each is posted to the UI thread only while the
 * fragment is attached.
 */
package com.caltano.fragment.account;

import com.android.volley.VolleyError;
import com.caltano.business.request.ErrorCallback;
import com.caltano.business.code.ResultCode;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.util.LogUtils;

import org.json.JSONObject;

public final class SignUpErrorCallback extends CommonErrorListener
		implements ErrorCallback<JSONObject> {

	/**
	 * Account name that UserExistsRunnable puts in front of the exists hint.
	 */
	String username;

	final SignUpFragment fragment;

	public SignUpErrorCallback(SignUpFragment fragment, String username) {
		super();
		this.fragment = fragment;
		this.username = username;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(new SignUpErrorEnableRunnable(this));
		}
	}

	@Override
	public final void onError(JSONObject error) {
		LogUtils.logWarning("SignUpError", error.toString());
		if (fragment.getActivity() != null) {
			// The code is compared with getX(), not with the ResultCode name. Any code other
			// than UserExists gets the general sign-up failure.
			if (ResultCode.UserExists.getX().equals(error.optString("c"))) {
				fragment.getActivity().runOnUiThread(new UserExistsRunnable(this));
			} else {
				fragment.getActivity().runOnUiThread(new SignUpFailedRunnable(this));
			}
		}
	}

}
