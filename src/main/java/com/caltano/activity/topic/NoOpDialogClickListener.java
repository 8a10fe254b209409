/*
 * Dialog button listener whose click does nothing, so the dialog closes only through the
 * platform's default button dismissal.
 */
package com.caltano.activity.topic;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    final TopicManagerActivity activity;

    NoOpDialogClickListener(TopicManagerActivity activity0) {
        activity = activity0;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {}

}
