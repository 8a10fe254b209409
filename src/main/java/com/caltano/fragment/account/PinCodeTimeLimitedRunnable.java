/*
 * UI-thread task for the time-limit result code: like a success it calls setLoadingState(100), so
 * the simulated progress still ends by passing the number to the host, and it shows wait_a_moment.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class PinCodeTimeLimitedRunnable implements Runnable {
    final PinCodeResponseCallback callback;

    PinCodeTimeLimitedRunnable(PinCodeResponseCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        callback.fragment.setLoadingState(100);
        Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.wait_a_moment), 
            Toast.LENGTH_SHORT).show();
    }
}
