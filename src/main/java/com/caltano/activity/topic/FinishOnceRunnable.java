/*
 * UI-thread step for FinishOnceListener: it closes and nulls the activity's progress dialog if one
 * is open, then shows a short picture-remove-failed toast.
 */
package com.caltano.activity.topic;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class FinishOnceRunnable implements Runnable {
    
    FinishOnceRunnable(FinishOnceListener listener) {
        owner = listener;
    }

    public final void run() {
        if (owner.activity.progressDialog != null) {
            owner.activity.progressDialog.dismiss();
            owner.activity.progressDialog = null;
        }
        Toast.makeText(App.getContext(), R.string.picture_remove_failed, 0).show();
    }

    final FinishOnceListener owner;
}
