/*
 * UI-thread task for a failed pin request: it returns the pin screen to its editable state through
 * setLoadingState(0) and shows the system_error toast.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class NetworkErrorRunnable implements Runnable {
    final PinCodeRequestFragment fragment;

    NetworkErrorRunnable(PinCodeRequestFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.setLoadingState(0);
        Toast.makeText(App.getContext(), R.string.system_error, Toast.LENGTH_SHORT).show();
    }
}
