/*
 * Background thread that sends the password reset request. It packs the inputs into a Contact
 * body, attaches the success and error listeners that later update the reset screen on the UI
 * thread, and calls putResetPasswordSync, which blocks this thread. When that call returns false
 * and the fragment still has an activity, it posts ResetSuccessRunnable.
 */
package com.caltano.fragment.account;

import android.app.Activity;

import com.caltano.App;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.payload.Contact;
import com.caltano.business.remote.IPhotoApiClient;

import org.json.JSONObject;

public final class ResetPasswordThread extends Thread {
    final ResetPasswordFragment fragment;

    private String phoneNumber;
    private String pinCode;
    private String newPassword;

    public ResetPasswordThread(ResetPasswordFragment fragment, String phoneNumber, String pinCode, 
                               String newPassword) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.pinCode = pinCode;
        this.newPassword = newPassword;
    }

    @Override
    public final void run() {
        ApiEventHandler apiEventHandler = new IPhotoApiClient();
        ApiRequest<Contact, JSONObject, JSONObject> apiRequest = new ApiRequest<>(App.getContext());
        apiRequest.setApiPath("/D1");
        Contact contact = new Contact();
        // The Contact fields carry the inputs by position: name holds the phone number, phone
        // holds the pin code and address holds the new password.
        contact.setName(phoneNumber);
        contact.setPhone(pinCode);
        contact.setAddress(newPassword);
        apiRequest.setBody(contact);
        apiRequest.setSuccessListener(new ResetPasswordSuccessCallback(fragment, phoneNumber));
        apiRequest.setErrorListener(new ResetPasswordErrorCallback(fragment, phoneNumber));

        boolean callSucceed = apiEventHandler.putResetPasswordSync(apiRequest);
        Activity activity = fragment.getActivity();
        if (!callSucceed && activity != null) {
            activity.runOnUiThread(new ResetSuccessRunnable(fragment));
        }
    }
}
