package com.caltano.activity.topic;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final TopicManagerActivity activity;

    ConfirmDialogClickListener(TopicManagerActivity activity0) {
        this.activity = activity0;
    }

    /**
     * Every button bound to this saves the changes and finishes after success; the button index is
     * ignored.
     */
    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        activity.saveChanges(true);
    }

}
