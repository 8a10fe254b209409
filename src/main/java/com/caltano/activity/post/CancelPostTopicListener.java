/*
 * Cancel-button listener that PostPicturesToTopicActivity.postTopic passes to its post-to-topic
 * confirmation dialog; it keeps a reference to that activity.
 */
package com.caltano.activity.post;

import android.content.DialogInterface;

final class CancelPostTopicListener implements DialogInterface.OnClickListener {
    final PostPicturesToTopicActivity activity;

    CancelPostTopicListener(PostPicturesToTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
