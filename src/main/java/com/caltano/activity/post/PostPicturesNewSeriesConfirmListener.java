/*
 * On confirm, posts the stored selected picture ids as a new series through
 * PostService.postSeries, using the subject drafted in PostPicturesActivity, then closes the
 * activity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

import com.caltano.App;
import com.caltano.business.service.post.PostService;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

final class PostPicturesNewSeriesConfirmListener implements DialogInterface.OnClickListener
{

    final PostPicturesActivity activity;

    PostPicturesNewSeriesConfirmListener(PostPicturesActivity activity)
    {
        this.activity = activity;
    }
    

    public final void onClick(DialogInterface dialogInterface, int i)
    {
    	ArrayList<Integer> select = PostService.getSelectedPictureIds(App.getContext());
    	// No string id list is sent (null), and a blank description is replaced by the subject.
    	PostService.postSeries(App.getContext(), select, null, activity.mNewSeriesSub, StringUtils.isBlank(activity.mNewSeriesDesc) ? activity.mNewSeriesSub : activity.mNewSeriesDesc);
        
    	activity.finish();
    }
}
