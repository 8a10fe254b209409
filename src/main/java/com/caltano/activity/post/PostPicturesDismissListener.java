/*
 * Dialog button listener for a PostPicturesActivity whose onClick does nothing with the dialog or
 * the button index.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

final class PostPicturesDismissListener implements
		DialogInterface.OnClickListener
{

	final PostPicturesActivity activity;

	PostPicturesDismissListener(PostPicturesActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogininterface, int i)
	{
	}
}
