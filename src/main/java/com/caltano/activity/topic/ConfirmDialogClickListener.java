package com.caltano.activity.topic;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final TopicManagerActivity activity;

    ConfirmDialogClickListener(TopicManagerActivity activity0) {
        this.activity = activity0;
    }

    /**
     * Every button bound to this runs confirmDiscard, and the button index is ignored.
     */
    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        TopicManagerActivity.confirmDiscard(activity);
    }

}
