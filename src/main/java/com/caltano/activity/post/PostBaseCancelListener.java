/*
 * Dialog button listener for a PostBaseActivity whose onClick takes no action, ignoring both the
 * dialog and the button index.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

final class PostBaseCancelListener implements DialogInterface.OnClickListener
{

    final PostBaseActivity activity;

    PostBaseCancelListener(PostBaseActivity activity)
    {
        this.activity = activity;
    }
    

    public final void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
