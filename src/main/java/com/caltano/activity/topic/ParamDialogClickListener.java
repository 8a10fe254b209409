/*
 * Dialog button listener that carries a title and a message fixed at construction. On any button
 * press it passes both to the activity's removePicture, whichever button was pressed.
 */
package com.caltano.activity.topic;

import android.content.DialogInterface;

final class ParamDialogClickListener implements DialogInterface.OnClickListener {

    final TopicManagerActivity activity;

    private final String title;

    private final String message;

    ParamDialogClickListener(TopicManagerActivity activity,
            String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        activity.removePicture(title, message);
    }
    
}
