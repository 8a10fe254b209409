/*
 * UI-thread task for a failed reset request, used both for VolleyErrors and for error codes other
 * than the two handled ones. It re-enables the pin field, the password field and the button,
 * resets the progress to 0 and shows reset_failure; the phone field stays disabled as onCreateView
 * left it.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class ResetFailureRunnable implements Runnable {
    final ResetPasswordFragment fragment;

    ResetFailureRunnable(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        if (fragment.pinCodeInput != null) {
            fragment.pinCodeInput.setEnabled(true);
        }
        if (fragment.passwordInput != null) {
            fragment.passwordInput.setEnabled(true);
        }
        if (fragment.submitButton != null) {
            fragment.submitButton.setEnabled(true);
            fragment.submitButton.setProgress(0);
        }
        Toast.makeText(App.getContext(), R.string.reset_failure, Toast.LENGTH_SHORT).show();
    }
}
