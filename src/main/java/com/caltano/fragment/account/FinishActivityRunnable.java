/*
 * UI-thread step after a successful password change: it shows a long success toast, then finishes
 * the activity hosting the fragment. ChangePasswordSuccessCallback posts it only while that
 * activity exists.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class FinishActivityRunnable implements Runnable {
    final ChangePasswordSuccessCallback callback;

    FinishActivityRunnable(ChangePasswordSuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(App.getContext(), R.string.text_password_changed_successfully, Toast.LENGTH_LONG).show();
        callback.fragment.getActivity().finish();
    }
}
