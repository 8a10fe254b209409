/*
 * Cancel-button listener that PostSeriesActivity passes to the dialog confirming a post to an
 * existing series; it keeps a reference to that activity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

final class CancelPostSeriesListener implements DialogInterface.OnClickListener {
    final PostSeriesActivity activity;

    CancelPostSeriesListener(PostSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
