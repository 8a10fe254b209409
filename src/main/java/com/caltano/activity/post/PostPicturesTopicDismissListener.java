/*
 * Dialog button listener for a PostPicturesActivity whose onClick takes no action, leaving the
 * selected topic and pictures as they are.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

final class PostPicturesTopicDismissListener implements DialogInterface.OnClickListener
{

    final PostPicturesActivity activity;

    PostPicturesTopicDismissListener(PostPicturesActivity activity)
    {
        this.activity = activity;
    }
    

    public final void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
