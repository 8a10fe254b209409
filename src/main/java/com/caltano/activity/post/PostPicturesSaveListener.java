/*
 * On confirm, reads the stored selected picture ids and posts them through
 * PostService.postPictures with no other data, then closes the owning PostPicturesActivity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

import com.caltano.App;
import com.caltano.business.service.post.PostService;

import java.util.ArrayList;

final class PostPicturesSaveListener implements DialogInterface.OnClickListener
{
	final PostPicturesActivity activity;

	PostPicturesSaveListener(PostPicturesActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogininterface, int i)
	{
		ArrayList<Integer> select = PostService.getSelectedPictureIds(App.getContext());
		PostService.postPictures(App.getContext(), select);
		
		// finish runs as soon as the post call returns.
		this.activity.finish();
	}
}
