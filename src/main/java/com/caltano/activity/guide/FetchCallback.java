/*
 * Error listener for the anonymous registration request built in FetchRunnable. Both failure
 * kinds, transport errors and error results from the server, post a runnable on the fragment's
 * activity to reset the button on the UI thread.
 */
package com.caltano.activity.guide;

import com.android.volley.VolleyError;
import com.caltano.business.request.ErrorCallback;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.util.LogUtils;

import org.json.JSONObject;

public final class FetchCallback extends CommonErrorListener implements ErrorCallback<JSONObject> {

    final GuideFragment fragment;

    public FetchCallback(final GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The shared base listener handles the Volley error before the button is reset.
        super.onErrorResponse(error);

        // A detached fragment has no activity, so the reset is skipped and the button stays
        // disabled.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ErrorRunnable(this));
        }
    }

    @Override
    public final void onError(JSONObject result) {
        LogUtils.logWarning("SignUpError", result.toString());

        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ServerErrorRunnable(this));
        }
    }
}
