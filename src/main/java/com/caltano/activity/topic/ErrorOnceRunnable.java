/*
 * UI-thread step for ErrorOnceListener's first error: it dismisses the progress dialog and nulls
 * it so later checks see none, then shows a short save-failed toast.
 */
package com.caltano.activity.topic;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class ErrorOnceRunnable implements Runnable {
    ErrorOnceRunnable(ErrorOnceListener listener) {
        this.owner = listener;
    }

    public final void run() {
        if (this.owner.activity.progressDialog != null) {
            this.owner.activity.progressDialog.dismiss();
            this.owner.activity.progressDialog = null;
        }
        Toast.makeText(App.getContext(), R.string.save_topic_change_failed, 0).show();
    }

    final ErrorOnceListener owner;
}
