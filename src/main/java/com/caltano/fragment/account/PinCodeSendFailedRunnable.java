/*
 * UI-thread task that SendPinCodeThread posts when getPinCodeSync returns false: it restores the
 * editable form with setLoadingState(0) and shows message_failed.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class PinCodeSendFailedRunnable implements Runnable {
    final PinCodeRequestFragment fragment;

    PinCodeSendFailedRunnable(PinCodeRequestFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.setLoadingState(0);
        Toast.makeText(App.getContext(), R.string.message_failed, Toast.LENGTH_SHORT).show();
    }
}
