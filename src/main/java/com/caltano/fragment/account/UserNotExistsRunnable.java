/*
 * UI-thread task for the UserNotExists code on the pin request: it restores the editable form and
 * shows user_not_exists followed by the submitted number.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class UserNotExistsRunnable implements Runnable {
    final PinCodeResponseCallback callback;

    UserNotExistsRunnable(PinCodeResponseCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        callback.fragment.setLoadingState(0);
        String msg = callback.fragment.getResources().getString(R.string.user_not_exists) +
            callback.phoneNumber;
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
