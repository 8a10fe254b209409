/*
 * Confirm-button listener for PostPicturesToTopicActivity. It gathers the selected posted ids and
 * then the selected favorited ids into one list, fetches the selected picture ids, sends both to
 * the activity's mTopic through PostService.postToTopic, and closes the activity. All of these ids
 * come from PostService, not from the activity's counters.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

import com.caltano.App;
import com.caltano.business.service.post.PostService;

import java.util.ArrayList;

final class ConfirmPostTopicListener implements DialogInterface.OnClickListener {
    final PostPicturesToTopicActivity activity;

    ConfirmPostTopicListener(PostPicturesToTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> diaryIDs = new ArrayList<>();
        PostService.addSelectedPostedIds(App.getContext(), diaryIDs);
        PostService.addSelectedFavoritedIds(App.getContext(), diaryIDs);

        ArrayList<Integer> bgIDs = PostService.getSelectedPictureIds(App.getContext());
        PostService.postToTopic(App.getContext(), bgIDs, diaryIDs, activity.mTopic);
        activity.finish();
    }
}
