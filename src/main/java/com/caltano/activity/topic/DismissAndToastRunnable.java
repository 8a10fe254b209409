package com.caltano.activity.topic;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class DismissAndToastRunnable implements Runnable {

    final CompleteOnceCallback callback;

    DismissAndToastRunnable(CompleteOnceCallback callback0) {
        this.callback = callback0;
    }

    /**
     * Reaches the activity through the callback. It nulls the dialog field so a later dismiss is
     * skipped, then shows the failure toast, as ShowErrorToastRunnable does for the same post.
     */
    @Override
    public final void run() {
        if (this.callback.activity.progressDialog != null) {
            this.callback.activity.progressDialog.dismiss();
            this.callback.activity.progressDialog = null;
        }
        Toast.makeText(App.getContext(), R.string.save_topic_error, Toast.LENGTH_SHORT).show();
    }
    
}
