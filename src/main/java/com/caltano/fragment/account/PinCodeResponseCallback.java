/*
 * Error listener for the pin request that SendPinCodeThread starts. A VolleyError first goes
 * through the base CommonErrorListener handling and then leads to NetworkErrorRunnable. A JSON
 * error response is logged, and its "c" field chooses the time-limit task, the unknown-user task
 * or the generic error task. Each task is posted to the UI thread, and nothing is posted once the
 * fragment has no activity.
 */
package com.caltano.fragment.account;

import com.caltano.business.request.ErrorCallback;
import com.caltano.business.code.ResultCode;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.util.LogUtils;

import org.json.JSONObject;

public final class PinCodeResponseCallback extends CommonErrorListener implements ErrorCallback<JSONObject> {
    final PinCodeRequestFragment fragment;

    /**
     * Read by UserNotExistsRunnable, which appends it to its toast.
     */
    String phoneNumber;

    public PinCodeResponseCallback(PinCodeRequestFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError requestError) {
        super.onErrorResponse(requestError);
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new NetworkErrorRunnable(fragment));
        }
    }

    @Override
    public final void onError(JSONObject response) {
        LogUtils.logWarning("AcquirePinCodeError", response.toString());
        if (fragment.getActivity() != null) {
            // A time-limited result still moves the button to the complete state, so the host gets
            // the number just as it does on success.
            if (ResultCode.PinCodeTimeLimited.getX().equals(response.optString("c"))) {
                fragment.getActivity().runOnUiThread(new PinCodeTimeLimitedRunnable(this));
            } else if (ResultCode.UserNotExists.getX().equals(response.optString("c"))) {
                fragment.getActivity().runOnUiThread(new UserNotExistsRunnable(this));
            } else {
                fragment.getActivity().runOnUiThread(new NetworkErrorRunnable(fragment));
            }
        }
    }
}
