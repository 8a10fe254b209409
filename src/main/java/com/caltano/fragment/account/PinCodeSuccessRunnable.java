/*
 * UI-thread task for a sent pin code: setLoadingState(100) starts the simulated progress that ends
 * by handing the number to the host, and a long toast shows the number between two message parts.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class PinCodeSuccessRunnable implements Runnable {
    final PinCodeSuccessCallback callback;

    PinCodeSuccessRunnable(PinCodeSuccessCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        callback.fragment.setLoadingState(100);
        String msg = callback.fragment.getResources().getString(R.string.message_pin_code_sent_account_1)
            + callback.phoneNumber
            + callback.fragment.getResources().getString(R.string.message_pin_code_sent_account_2);
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
