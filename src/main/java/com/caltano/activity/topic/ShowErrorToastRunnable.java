/*
 * Runnable for the UI thread that dismisses the activity's progress dialog if one is set, clears
 * the field and shows a short save-failed toast.
 */
package com.caltano.activity.topic;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class ShowErrorToastRunnable implements Runnable {

    final TopicManagerActivity activity;

    ShowErrorToastRunnable(TopicManagerActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public final void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            // Clearing the field keeps a later run from dismissing the same dialog twice.
            activity.progressDialog = null;
        }

        Toast.makeText(App.getContext(), R.string.save_topic_error, Toast.LENGTH_SHORT).show();
    }
}
