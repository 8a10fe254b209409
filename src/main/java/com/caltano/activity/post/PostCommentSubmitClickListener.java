/*
 * Click listener that passes the owning PostCommentActivity to the static
 * PostCommentActivity.postComment, ignoring which view was clicked.
 */
package com.caltano.activity.post;

import android.view.View;

final class PostCommentSubmitClickListener implements View.OnClickListener
{
	final PostCommentActivity activity;

	PostCommentSubmitClickListener(PostCommentActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		PostCommentActivity.postComment(activity);
	}
}
