/*
 * Success listener for the reset request: it ignores the response object and, while the fragment
 * has an activity, posts ResetSuccessToastRunnable to the UI thread with the number for its toast.
 */
package com.caltano.fragment.account;

import com.caltano.business.request.SuccessCallback;
import com.caltano.business.request.listener.BaseResponseListener;

public final class ResetPasswordSuccessCallback extends BaseResponseListener implements SuccessCallback {
    final ResetPasswordFragment fragment;

    String phoneNumber;

    public ResetPasswordSuccessCallback(ResetPasswordFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onResponse(Object o) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ResetSuccessToastRunnable(this));
        }
    }
}
