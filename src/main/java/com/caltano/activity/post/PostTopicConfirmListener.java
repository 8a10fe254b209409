/*
 * On confirm, posts a new topic built around the activity's pictureId through
 * PostService.postNewTopic, adding the drafted cover where its type calls for it, then closes the
 * activity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

import com.caltano.App;
import com.caltano.business.service.post.PostService;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

final class PostTopicConfirmListener implements DialogInterface.OnClickListener
{

    final PostTopicActivity activity;

    PostTopicConfirmListener(PostTopicActivity activity)
    {
        this.activity = activity;
    }
    

    public final void onClick(DialogInterface dialogInterface, int i)
    {
    	ArrayList<String> list = new ArrayList<String>();
    	list.add(this.activity.pictureId);
    	
    	ArrayList<Integer> noseed = null;
    	if (this.activity.newTopicCoverType == 2)
    	{
    		// With cover type 2 the cover string joins the list only when it differs from
    		// pictureId, so the same id is not sent twice; StringUtils.equals treats two nulls as
    		// equal.
    		if(!StringUtils.equals(this.activity.pictureId, this.activity.newTopicCover))
    		{
    			list.add(this.activity.newTopicCover);
    		}
    	}
    	else if (this.activity.newTopicCoverType == 1)
    	{
    		noseed = new ArrayList<Integer>();
    		noseed.add(Integer.parseInt(this.activity.newTopicCover));
    	}
    	
    	PostService.postNewTopic(App.getContext(), noseed, list, this.activity.newTopicSub, StringUtils.isBlank(this.activity.newTopicDesc) ? this.activity.newTopicSub : this.activity.newTopicDesc, this.activity.newTopicCover, this.activity.newTopicCoverType);
    	
    	this.activity.finish();
    }
}
