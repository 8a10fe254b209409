/*
 * Error listener for the password-change request. Volley transport errors go straight to
 * CommonErrorListener. For server error bodies, the "c" code is matched against two ResultCode
 * values, and the matching runnable is posted to the UI thread to re-enable the form and show the
 * right toast.
 */
package com.caltano.fragment.account;

import com.android.volley.VolleyError;
import com.caltano.business.request.ErrorCallback;
import com.caltano.business.code.ResultCode;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.util.LogUtils;

import org.json.JSONObject;

public final class ChangePasswordCallback extends CommonErrorListener implements ErrorCallback<JSONObject> {

    final PasswordChangeFragment fragment;

    public ChangePasswordCallback(PasswordChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError e) {
        super.onErrorResponse(e);
    }

    @Override
    public final void onError(JSONObject err) {
        LogUtils.logWarning("ChangePassowrdError", err.toString());
        // A detached fragment has no activity, so the error is only logged and nothing is posted.
        if (fragment.getActivity() != null) {
            if (ResultCode.UserOrPasswordWrong.getX().equals(err.optString("c"))) {
                fragment.getActivity().runOnUiThread(new UserOrPasswordWrongRunnable(this));
            } else if (ResultCode.UserNotPermitted.getX().equals(err.optString("c"))) {
                fragment.getActivity().runOnUiThread(new UserNotPermittedRunnable(this));
            } else {
                fragment.getActivity().runOnUiThread(new GenericErrorRunnable(this));
            }
        }
    }
}
