/*
 * Runnable that sends the profile form as a login request. run reads the raw account and password
 * into a Credential, builds an ApiRequest to "/I" with request id 0, wires SignUpSuccessCallback
 * and SignInErrorCallback, and calls putLoginSync. A false return hands fragment.failureRunnable
 * to the UI thread.
 */
package com.caltano.fragment.account;

import com.caltano.App;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.payload.Credential;
import com.caltano.business.remote.IPhotoApiClient;

import org.json.JSONObject;

final class SubmitRunnable implements Runnable {

    final ProfileEditFragment fragment;

    SubmitRunnable(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ApiRequest<Credential, JSONObject, JSONObject> request;

        ApiEventHandler apiClient = new IPhotoApiClient();

        request = new ApiRequest<Credential, JSONObject, JSONObject>(App.getContext());

        Credential credential = new Credential();
        // The values are not trimmed here, unlike in the watchers' checks, so surrounding spaces
        // are sent as typed.
        String account = fragment.accountInput.getText().toString();
        String password = fragment.passwordInput.getText().toString();
        credential.setKey(account);
        credential.setSecret(password);

        request.setApiPath("/I");
        request.setBody(credential);
        request.setRequestId(0);

        request.setSuccessListener(new SignUpSuccessCallback(fragment, password));
        request.setErrorListener(new SignInErrorCallback(fragment));

        if (!apiClient.putLoginSync(request)) {
            fragment.getActivity().runOnUiThread(fragment.failureRunnable);
        }
    }
}
