/*
 * Dialog button listener for a PostNewTopicActivity whose onClick takes no action, ignoring both
 * arguments.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

final class PostNewTopicDismissListener implements
		DialogInterface.OnClickListener
{

	final PostNewTopicActivity activity;

	PostNewTopicDismissListener(PostNewTopicActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogininterface, int i)
	{
	}
}
