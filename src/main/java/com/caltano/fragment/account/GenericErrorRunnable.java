/*
 * UI-thread runnable that ChangePasswordCallback posts for any error code other than the two it
 * checks. It re-enables the inputs and the submit button, resets progress to 0 and shows a
 * server-busy toast.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class GenericErrorRunnable implements Runnable {
    final ChangePasswordCallback callback;

    GenericErrorRunnable(ChangePasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The views are reached through the callback's fragment and null-checked, since they are
        // only assigned in onCreateView.
        if (callback.fragment.accountInput != null) {
            callback.fragment.accountInput.setEnabled(true);
        }

        if (callback.fragment.passwordInput != null) {
            callback.fragment.passwordInput.setEnabled(true);
        }

        if (callback.fragment.newPasswordInput != null) {
            callback.fragment.newPasswordInput.setEnabled(true);
        }

        if (callback.fragment.repeatPasswordInput != null) {
            callback.fragment.repeatPasswordInput.setEnabled(true);
        }

        if (callback.fragment.submitButton != null) {
            callback.fragment.submitButton.setEnabled(true);
            // Progress 0 is the same value the watchers set for an enabled button.
            callback.fragment.submitButton.setProgress(0);
        }

        Toast.makeText(App.getContext(), R.string.text_server_is_busy, Toast.LENGTH_SHORT).show();
    }
}
