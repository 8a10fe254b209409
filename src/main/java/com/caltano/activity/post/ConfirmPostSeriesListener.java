/*
 * Confirm-button listener for PostSeriesActivity's existing-series dialog. It posts the activity's
 * single pictureId to activity.selectedSeries through PostService.postSeries, then finishes the
 * activity, which ends the posting flow.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

import com.caltano.App;
import com.caltano.business.service.post.PostService;

import java.util.ArrayList;

final class ConfirmPostSeriesListener implements DialogInterface.OnClickListener {
    final PostSeriesActivity activity;

    ConfirmPostSeriesListener(PostSeriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> pictureIDs = new ArrayList<>();
        pictureIDs.add(activity.pictureId);

        PostService.postSeries(App.getContext(), null, pictureIDs, activity.selectedSeries);
        activity.finish();
    }
}
