/*
 * UI-thread task for the UserNotExists code on reset: it unlocks the form, pops one back stack
 * entry, and shows user_not_exists followed by the number.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class ResetUserNotExistsRunnable implements Runnable {
    final ResetPasswordErrorCallback callback;

    ResetUserNotExistsRunnable(ResetPasswordErrorCallback callback) {
        this.callback = callback;
    }

    public void run() {
        if (callback.fragment.pinCodeInput != null) {
            callback.fragment.pinCodeInput.setEnabled(true);
        }
        if (callback.fragment.passwordInput != null) {
            callback.fragment.passwordInput.setEnabled(true);
        }
        if (callback.fragment.submitButton != null) {
            callback.fragment.submitButton.setEnabled(true);
            callback.fragment.submitButton.setProgress(0);
        }
        // This is a single pop, unlike the two on success, so only the top entry goes; because
        // popBackStack is asynchronous, getResources below still sees the attached fragment.
        callback.fragment.getFragmentManager().popBackStack();
        String content = callback.fragment.getResources().getString(R.string.user_not_exists) + 
            callback.phoneNumber;
        Toast.makeText(App.getContext(), content, Toast.LENGTH_SHORT).show();
    }
}
