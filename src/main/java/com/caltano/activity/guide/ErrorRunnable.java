/*
 * Run on the UI thread by FetchCallback after a Volley request error; shows the
 * s_err_incorrect_input toast.
 */
package com.caltano.activity.guide;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class ErrorRunnable implements Runnable {
    final FetchCallback callback;
    ErrorRunnable(final FetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Progress 0 undoes the 50 set by ActionClickListener, and re-enabling lets the user tap
        // again.
        callback.fragment.actionButton.setProgress(0);
        callback.fragment.actionButton.setEnabled(true);
        Toast.makeText(App.getContext(), R.string.s_err_incorrect_input, Toast.LENGTH_SHORT).show();
    }
}
