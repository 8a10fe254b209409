/*
 * Click listener that closes the owning PostCommentActivity by calling finish, regardless of which
 * view was clicked.
 */
package com.caltano.activity.post;

import android.view.View;

final class PostCommentFinishClickListener implements View.OnClickListener
{

    final PostCommentActivity activity;

    PostCommentFinishClickListener(PostCommentActivity activity)
    {
        this.activity = activity;
    }
    

    public final void onClick(View view)
    {
    	activity.finish();
    }
}
