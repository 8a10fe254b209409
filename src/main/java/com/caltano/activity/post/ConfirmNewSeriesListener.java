/*
 * Confirm-button listener for PostSeriesActivity's new-series dialog. It wraps the activity's one
 * pictureId in a list, creates a series from it through PostService.postSeries using the entered
 * title, and then closes the activity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

import com.caltano.App;
import com.caltano.business.service.post.PostService;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

final class ConfirmNewSeriesListener implements DialogInterface.OnClickListener {
    final PostSeriesActivity activity;

    ConfirmNewSeriesListener(PostSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> pictureIDs = new ArrayList<>();
        pictureIDs.add(activity.pictureId);

        // 没有描述时用标题作描述
        PostService.postSeries(App.getContext(), null, pictureIDs, activity.newSeriesSub,
                StringUtils.isBlank(activity.newSeriesDesc) ? activity.newSeriesSub : activity.newSeriesDesc);
        // Finishing here ends the whole posting flow, not just the dialog.
        activity.finish();
    }
}
