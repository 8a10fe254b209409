/*
 * Restores the reset form from the busy state that ResetSubmitClickListener sets (fields and
 * button disabled, progress 50) and reports the failed call to the user.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class ResetSuccessRunnable implements Runnable {
    final ResetPasswordFragment fragment;

    ResetSuccessRunnable(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Posted when putResetPasswordSync returns false. It re-enables the form and shows network_error,
     * leaving the screen open.
     */
    public final void run() {
        // The phone field is not touched because it stays disabled for the whole screen.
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
        Toast.makeText(App.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
