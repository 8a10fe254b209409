/*
 * UI-thread runnable that ChangePasswordThread posts when putChangePasswordSync returns false. It
 * re-enables the four inputs and the submit button, resets the button progress to 0 and shows a
 * try-again toast.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class EnableFormRunnable2 implements Runnable {
    final PasswordChangeFragment fragment;

    EnableFormRunnable2(PasswordChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Each view is null-checked because the fields stay null until onCreateView assigns them.
        // accountInput is re-enabled here too, even though onActivityCreated leaves it disabled.
        if (fragment.accountInput != null) {
            fragment.accountInput.setEnabled(true);
        }

        if (fragment.passwordInput != null) {
            fragment.passwordInput.setEnabled(true);
        }

        if (fragment.newPasswordInput != null) {
            fragment.newPasswordInput.setEnabled(true);
        }

        if (fragment.repeatPasswordInput != null) {
            fragment.repeatPasswordInput.setEnabled(true);
        }

        if (fragment.submitButton != null) {
            fragment.submitButton.setEnabled(true);
            fragment.submitButton.setProgress(0);
        }

        Toast.makeText(App.getContext(), R.string.something_wrong_please_try_again_latter,
                Toast.LENGTH_SHORT).show();
    }
}
