/*
 * Cancel-button listener that PostSeriesActivity passes to its new-series confirmation dialog; it
 * keeps a reference to that activity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

final class CancelNewSeriesListener implements DialogInterface.OnClickListener {
    final PostSeriesActivity activity;

    CancelNewSeriesListener(PostSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
