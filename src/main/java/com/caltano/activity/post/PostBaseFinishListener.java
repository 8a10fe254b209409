/*
 * Dialog button listener that closes the owning PostBaseActivity by calling finish, whichever
 * dialog or button index is passed in.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

final class PostBaseFinishListener implements DialogInterface.OnClickListener
{

    final PostBaseActivity activity;

    PostBaseFinishListener(PostBaseActivity activity)
    {
        this.activity = activity;
    }
    

    public final void onClick(DialogInterface dialogInterface, int i)
    {
    	activity.finish();
    }
}
