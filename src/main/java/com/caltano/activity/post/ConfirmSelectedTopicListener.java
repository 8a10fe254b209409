/*
 * Confirm-button listener for PostTopicActivity's existing-topic dialog. It calls
 * PostService.postToTopic with null where ConfirmPostTopicListener passes picture ids, and with
 * the one pictureId in the diary-id position, targeting selectedTopic; it then finishes the
 * activity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

import com.caltano.App;
import com.caltano.business.service.post.PostService;

import java.util.ArrayList;

final class ConfirmSelectedTopicListener implements DialogInterface.OnClickListener {
    final PostTopicActivity activity;

    ConfirmSelectedTopicListener(PostTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> pictureIDs = new ArrayList<>();
        pictureIDs.add(activity.pictureId);

        PostService.postToTopic(App.getContext(), null, pictureIDs, activity.selectedTopic);
        activity.finish();
    }
}
