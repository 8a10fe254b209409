/*
 * Background thread that requests a pin code. It puts the Base64-encoded value into the pm
 * parameter of the request path, attaches listeners that keep the plain value for their toasts,
 * and blocks on getPinCodeSync. When that call returns false and the fragment still has an
 * activity, it posts PinCodeSendFailedRunnable.
 */
package com.caltano.fragment.account;

import android.app.Activity;

import com.caltano.App;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;

public final class SendPinCodeThread extends Thread {
    final PinCodeRequestFragment fragment;

    private String phoneNumber;
    private String encodedPhone;

    public SendPinCodeThread(PinCodeRequestFragment fragment, String phoneNumber, String encodedPhone) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.encodedPhone = encodedPhone;
    }

    @Override
    public final void run() {
        ApiEventHandler apiEventHandler = new IPhotoApiClient();
        ApiRequest apiRequest = new ApiRequest<>(App.getContext());
        apiRequest.setApiPath("/D2?pm=" + encodedPhone);
        apiRequest.setSuccessListener(new PinCodeSuccessCallback(fragment, phoneNumber));
        apiRequest.setErrorListener(new PinCodeResponseCallback(fragment, phoneNumber));

        boolean callSucceed = apiEventHandler.getPinCodeSync(apiRequest);
        // The activity is read once after the call, so the null check and the post use the same
        // reference.
        Activity activity = fragment.getActivity();
        if (!callSucceed && activity != null) {
            activity.runOnUiThread(new PinCodeSendFailedRunnable(fragment));
        }
    }
}
