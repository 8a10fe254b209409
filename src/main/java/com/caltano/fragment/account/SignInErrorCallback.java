/*
 * Maps sign-in failures for the profile edit fragment to one of its three runnables on the UI
 * thread. A transport error always leads to failureRunnable, while a server error reply is routed
 * by its "c" code, and only while the fragment is attached.
 */
package com.caltano.fragment.account;

import com.android.volley.VolleyError;
import com.caltano.business.code.ResultCode;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SignInErrorCallback extends CommonErrorListener {

	final ProfileEditFragment fragment;

	SignInErrorCallback(ProfileEditFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(fragment.failureRunnable);
		}
	}

	@Override
	public final void onError(JSONObject response) {
		LogUtils.logWarning("SignInError", response.toString());
		if (fragment.getActivity() != null) {
			try {
				String errorCode = response.getString("c");
				// Codes are compared with the ResultCode names. A code that matches none of the
				// three does nothing, and a reply without "c" throws here and is only logged.
				if (ResultCode.LoginRequired.name().equals(errorCode)) {
					fragment.getActivity().runOnUiThread(fragment.failureRunnable);
				} else if (ResultCode.UserNotConfirmed.name().equals(errorCode)) {
					fragment.getActivity().runOnUiThread(fragment.enableRunnable);
				} else if (ResultCode.UserOrPasswordWrong.name().equals(errorCode)) {
					fragment.getActivity().runOnUiThread(fragment.disableRunnable);
				}
			} catch (JSONException e) {
				LogUtils.logErrorWithException("SignInErrListener", "onBizErrorResponse", e);
			}
		}
	}

}
