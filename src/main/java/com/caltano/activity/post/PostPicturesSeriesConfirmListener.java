/*
 * On confirm, posts the stored selected picture ids to the series held in the activity's
 * mSelectedSereis through PostService.postSeries, then closes the activity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

import com.caltano.App;
import com.caltano.business.service.post.PostService;

import java.util.ArrayList;

final class PostPicturesSeriesConfirmListener implements DialogInterface.OnClickListener
{

    final PostPicturesActivity activity;

    PostPicturesSeriesConfirmListener(PostPicturesActivity activity)
    {
        this.activity = activity;
    }
    

    public final void onClick(DialogInterface dialogInterface, int i)
    {
    	ArrayList<Integer> select = PostService.getSelectedPictureIds(App.getContext());
    	// The string id list is null here, so only the stored picture ids are sent.
    	PostService.postSeries(App.getContext(), select, null, activity.mSelectedSereis);
        
    	activity.finish();
    }
}
