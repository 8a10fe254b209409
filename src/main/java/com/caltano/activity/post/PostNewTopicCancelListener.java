/*
 * Dialog button listener for a PostNewTopicActivity whose onClick takes no action and reads
 * nothing from the activity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

final class PostNewTopicCancelListener implements
		DialogInterface.OnClickListener
{

	final PostNewTopicActivity activity;

	PostNewTopicCancelListener(PostNewTopicActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogininterface, int i)
	{
	}
}
