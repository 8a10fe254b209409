/*
 * Dialog button listener for a PostPicturesActivity whose onClick takes no action, ignoring both
 * arguments.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

final class PostPicturesCancelListener implements
		DialogInterface.OnClickListener
{

	final PostPicturesActivity activity;

	PostPicturesCancelListener(PostPicturesActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogininterface, int i)
	{
	}
}
