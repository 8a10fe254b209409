/*
 * Success listener for the password-change request. It saves the new password to AppSettings,
 * posts a ReservedMarkerD event on the default EventBus, then finishes the host activity on the UI
 * thread.
 */
package com.caltano.fragment.account;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.request.SuccessCallback;
import com.caltano.business.request.listener.BaseResponseListener;
import de.greenrobot.event.EventBus;

public final class ChangePasswordSuccessCallback extends BaseResponseListener implements SuccessCallback {

    final PasswordChangeFragment fragment;
    private String email;

    public ChangePasswordSuccessCallback(PasswordChangeFragment fragment, String repeatPassword) {
        this.fragment = fragment;
        // Holds the value ChangePasswordThread passes as repeatPassword, which
        // SubmitClickListener4 fills with the new password.
        this.email = repeatPassword;
    }

    @Override
    public final void onResponse(Object object) {
        AppSettings appPrefs = AppSettings.getInstance(App.getContext());

        // store the new password and commit
        appPrefs.setPasswordWithoutCommit(email);
        appPrefs.commitChanges();

        EventBus.getDefault().post(new ReservedMarkerD());
        // When the fragment is detached, the password is still saved and the event still posted.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new FinishActivityRunnable(this));
        }
    }
}
