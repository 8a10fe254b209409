/*
 * On confirm, submits the new topic drafted in PostNewTopicActivity through
 * PostService.postNewTopic and then closes the activity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

import com.caltano.App;
import com.caltano.business.service.post.PostService;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

final class PostNewTopicConfirmListener implements
		DialogInterface.OnClickListener
{
	final PostNewTopicActivity activity;

	PostNewTopicConfirmListener(PostNewTopicActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogininterface, int i)
	{
		ArrayList<String> list = null;
		ArrayList<Integer> noseed = null;
		// Cover type 2 sends the cover string in the string list; type 1 parses it as an int into
		// noseed; any other type leaves both lists null.
		if (activity.mNewTopicCoverType == 2)
		{
			list = new ArrayList<String>();
			list.add(activity.mNewTopicCover);
		}else if (activity.mNewTopicCoverType == 1)
		{
			noseed = new ArrayList<Integer>();
			noseed.add(Integer.parseInt(activity.mNewTopicCover));
		}
		
		// A blank description falls back to the subject.
		PostService.postNewTopic(App.getContext(), noseed, list, activity.mNewTopicSub, StringUtils.isBlank(activity.mNewTopicDesc) ? activity.mNewTopicSub : activity.mNewTopicDesc, activity.mNewTopicCover, activity.mNewTopicCoverType);
		
		activity.finish();
	}
}
