/*
 * Posted to the UI thread by RegisterCallback after a successful registration; it shows the
 * s_info_register_ok toast and does not read its callback field.
 */
package com.caltano.activity.guide;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class RegisterToastRunnable implements Runnable {
    final RegisterCallback callback;
    RegisterToastRunnable(final RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(App.getContext(), R.string.s_info_register_ok, Toast.LENGTH_SHORT).show();
    }
}
