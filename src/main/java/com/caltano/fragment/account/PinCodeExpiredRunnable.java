/*
 * UI-thread task run when the reset request's error response carries the PinCodeTimeoutOrNotExists
 * code. It re-enables the pin and password fields and the submit button, resets the button
 * progress to 0, and shows pin_code_invalid, leaving the user on the reset screen to try again.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class PinCodeExpiredRunnable implements Runnable {
    final ResetPasswordErrorCallback callback;

    PinCodeExpiredRunnable(ResetPasswordErrorCallback callback) {
        this.callback = callback;
    }

    public final void run() {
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
        Toast.makeText(App.getContext(), R.string.pin_code_invalid, Toast.LENGTH_SHORT).show();
    }
}
