/*
 * Dialog button listener that finishes the bound activity when any button is pressed, ignoring
 * both the dialog and the button index.
 */
package com.caltano.activity.topic;

import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {

    final TopicManagerActivity activity;

    FinishDialogClickListener(TopicManagerActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        activity.finish();
    }
    
}
