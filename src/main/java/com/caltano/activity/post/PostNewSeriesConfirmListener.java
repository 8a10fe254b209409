package com.caltano.activity.post;

import android.content.DialogInterface;

import com.caltano.App;
import com.caltano.business.service.post.PostService;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

final class PostNewSeriesConfirmListener implements DialogInterface.OnClickListener
{

    final PostNewSeriesActivity activity;

    PostNewSeriesConfirmListener(PostNewSeriesActivity activity)
    {
        this.activity = activity;
    }
    

    public final void onClick(DialogInterface dialogInterface, int i)
    {
    	// Stored picture ids go in one list, and selected posted and favorited ids go in the other.
    	ArrayList<Integer> select = PostService.getSelectedPictureIds(App.getContext());
    	ArrayList<String> list = new ArrayList<String>();
    	
    	// Posted ids are appended before favorited ones, so the list keeps that order.
    	PostService.addSelectedPostedIds(App.getContext(), list);
    	PostService.addSelectedFavoritedIds(App.getContext(), list);
    	
    	// A blank description falls back to the series subject.
    	PostService.postSeries(App.getContext(), select, list, activity.mNewSeriesSub, StringUtils.isBlank(activity.mNewSeriesDesc) ? activity.mNewSeriesSub : activity.mNewSeriesDesc);
        
    	activity.finish();
    }
}
