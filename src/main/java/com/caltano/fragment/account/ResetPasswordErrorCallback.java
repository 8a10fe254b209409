/*
 * Error listener for the reset request that ResetPasswordThread sends. A VolleyError goes through
 * the base CommonErrorListener handling and then to ResetFailureRunnable. A JSON error response is
 * logged, and its "c" code chooses the task: an expired or missing pin keeps the user on the form,
 * an unknown user pops back one screen, and any other code shows the generic failure. Each task
 * runs on the UI thread, and only while the fragment still has an activity.
 */
package com.caltano.fragment.account;

import com.caltano.business.request.ErrorCallback;
import com.caltano.business.code.ResultCode;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.util.LogUtils;

import org.json.JSONObject;

public final class ResetPasswordErrorCallback extends CommonErrorListener implements ErrorCallback<JSONObject> {
    final ResetPasswordFragment fragment;
    String phoneNumber;

    public ResetPasswordErrorCallback(ResetPasswordFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError requestError) {
        super.onErrorResponse(requestError);
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ResetFailureRunnable(fragment));
        }
    }

    @Override
    public final void onError(JSONObject response) {
        LogUtils.logWarning("ResetPasswordError", response.toString());
        if (fragment.getActivity() != null) {
            // Read once and then compared against each handled code in turn.
            String returnCode = response.optString("c");
            if (ResultCode.PinCodeTimeoutOrNotExists.getX().equals(returnCode)) {
                fragment.getActivity().runOnUiThread(new PinCodeExpiredRunnable(this));
            } else if (ResultCode.UserNotExists.getX().equals(returnCode)) {
                fragment.getActivity().runOnUiThread(new ResetUserNotExistsRunnable(this));
            } else {
                fragment.getActivity().runOnUiThread(new ResetFailureRunnable(fragment));
            }
        }
    }
}
