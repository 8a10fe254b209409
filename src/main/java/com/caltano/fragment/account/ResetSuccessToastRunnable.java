/*
 * UI-thread task for a successful reset: it unlocks the form, pops two back stack entries, and
 * shows the number followed by reset_success in a long toast.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class ResetSuccessToastRunnable implements Runnable {
    final ResetPasswordSuccessCallback callback;

    ResetSuccessToastRunnable(ResetPasswordSuccessCallback callback) {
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
        
        // Each call removes one back stack entry, so two entries go. popBackStack runs
        // asynchronously, so the fragment is still attached when its resources are read just
        // after.
        callback.fragment.getFragmentManager().popBackStack();
        callback.fragment.getFragmentManager().popBackStack();
        
        String msg = callback.phoneNumber + callback.fragment.getResources().getString(R.string.reset_success);
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
