/*
 * Dialog button listener for a PostTopicActivity whose onClick takes no action, ignoring both the
 * dialog and the button index.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

final class PostTopicDismissListener implements DialogInterface.OnClickListener
{

    final PostTopicActivity activity;

    PostTopicDismissListener(PostTopicActivity activity)
    {
        this.activity = activity;
    }
    

    public final void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
