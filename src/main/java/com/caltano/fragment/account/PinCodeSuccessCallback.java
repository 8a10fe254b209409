/*
 * Success listener for the pin request. It ignores the response object and, if the fragment still
 * has an activity, posts PinCodeSuccessRunnable to the UI thread with the number kept here for its
 * toast.
 */
package com.caltano.fragment.account;

import com.caltano.business.request.SuccessCallback;
import com.caltano.business.request.listener.BaseResponseListener;

public final class PinCodeSuccessCallback extends BaseResponseListener implements SuccessCallback {
    final PinCodeRequestFragment fragment;

    String phoneNumber;

    public PinCodeSuccessCallback(PinCodeRequestFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onResponse(Object o) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new PinCodeSuccessRunnable(this));
        }
    }
}
