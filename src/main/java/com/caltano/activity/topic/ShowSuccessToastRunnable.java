/*
 * Runnable that dismisses and clears the activity's progress dialog exactly as the error runnable
 * does, but the toast shows the save-success string instead.
 */
package com.caltano.activity.topic;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class ShowSuccessToastRunnable implements Runnable {

    final TopicManagerActivity activity;

    ShowSuccessToastRunnable(TopicManagerActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public final void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }

        Toast.makeText(App.getContext(), R.string.save_topic_success, Toast.LENGTH_SHORT).show();
    }
}
