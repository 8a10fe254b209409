/*
 * Runnable that replaces any showing progress dialog on the activity with a new one and stores it
 * in the shared field. The new dialog is indeterminate and not cancelable, with the dialog title
 * string as title and the retry text as message.
 */
package com.caltano.activity.topic;

import android.app.ProgressDialog;

import com.caltano.R;
import com.caltano.util.DialogHelper;

final class ShowProgressRunnable implements Runnable {

    final TopicManagerActivity activity;

    ShowProgressRunnable(TopicManagerActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public final void run() {
        // Dismissing first keeps two dialogs from stacking when this runs twice.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        activity.progressDialog = ProgressDialog.show(activity,
                DialogHelper.getStringRes(R.string.dialog_title), DialogHelper.getRetryText(),
                true, false);
    }
    
}
