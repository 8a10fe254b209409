/*
 * Background thread that sends the password change. run builds an ApiRequest to "/D0" with an
 * Account body, wires ChangePasswordSuccessCallback and ChangePasswordCallback, and calls
 * putChangePasswordSync. SubmitClickListener4 starts it after locking the form. Only a false
 * return from that call is handled here, by re-enabling the form on the UI thread through
 * EnableFormRunnable2.
 */
package com.caltano.fragment.account;

import android.app.Activity;

import com.caltano.App;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.payload.Account;
import com.caltano.business.remote.IPhotoApiClient;

import org.json.JSONObject;

public final class ChangePasswordThread extends Thread {

    final PasswordChangeFragment fragment;

    private String account;
    private String newPassword;
    private String repeatPassword;

    /**
     * SubmitClickListener4 passes the account, the current password and the new password in that
     * order, so newPassword here holds the current password and repeatPassword holds the new one.
     */
    public ChangePasswordThread(PasswordChangeFragment fragment, String account, String newPassword, String repeatPassword) {
        this.fragment = fragment;
        this.account = account;
        this.newPassword = newPassword;
        this.repeatPassword = repeatPassword;
    }

    @Override
    public final void run() {
        ApiRequest<Account, JSONObject, JSONObject> request;

        ApiEventHandler apiClient = new IPhotoApiClient();

        request = new ApiRequest<Account, JSONObject, JSONObject>(App.getContext());
        request.setApiPath("/D0");

        // body: account, then the current password, then the new password
        Account credential = new Account();
        credential.setName(account);
        credential.setEmail(newPassword);
        credential.setToken(repeatPassword);

        request.setBody(credential);
        request.setSuccessListener(new ChangePasswordSuccessCallback(fragment, repeatPassword));
        request.setErrorListener(new ChangePasswordCallback(fragment));

        if (!apiClient.putChangePasswordSync(request)) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new EnableFormRunnable2(fragment));
            }
        }
    }
}
