/*
 * On confirm, gathers the stored selected picture ids and the selected posted and favorited ids,
 * merges the drafted cover into them by its type, posts the new topic through
 * PostService.postNewTopic and closes the activity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

import com.caltano.App;
import com.caltano.business.service.post.PostService;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

final class PostNewTopicConfirmWithCoverListener implements
		DialogInterface.OnClickListener
{
	final PostNewTopicActivity activity;

	PostNewTopicConfirmWithCoverListener(PostNewTopicActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogininterface, int i)
	{
		ArrayList<Integer> select = PostService.getSelectedPictureIds(App.getContext());
		ArrayList<String> list = new ArrayList<String>();
		if (activity.mNewTopicCoverType == 2)
		{
			list.add(activity.mNewTopicCover);
		} else if (activity.mNewTopicCoverType == 1)
		{
			// A null selection is replaced by an empty list so the cover id can still be added.
			if(select == null)
			{
				select = new ArrayList<Integer>();
			}
			
			int pictureId = Integer.parseInt(activity.mNewTopicCover);
			// The cover id is added only if not already selected: selection [4, 9] with cover "9"
			// stays [4, 9], while cover "5" gives [4, 9, 5].
			if(select.indexOf(pictureId) == -1)
			{
				select.add(pictureId);
			}
		}

		// Posted and favorited ids are appended after a type 2 cover, so the cover always comes first.
		PostService.addSelectedPostedIds(App.getContext(), list);
    	PostService.addSelectedFavoritedIds(App.getContext(), list);
    	
		PostService.postNewTopic(App.getContext(), select, list, activity.mNewTopicSub, StringUtils.isBlank(activity.mNewTopicDesc) ? activity.mNewTopicSub : activity.mNewTopicDesc, activity.mNewTopicCover, activity.mNewTopicCoverType);

		activity.finish();
	}
}
