/*
 * Dialog button listener for a PostNewSeriesActivity whose onClick takes no action, ignoring both
 * the dialog and the button index.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

final class PostNewSeriesCancelListener implements DialogInterface.OnClickListener
{

    final PostNewSeriesActivity activity;

    PostNewSeriesCancelListener(PostNewSeriesActivity activity)
    {
        this.activity = activity;
    }
    

    public final void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
