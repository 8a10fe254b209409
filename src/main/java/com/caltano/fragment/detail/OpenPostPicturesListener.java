/*
 * Starts the post-pictures activity for the current topic, passing the topic as JSON under the
 * TOPIC extra.
 */
package com.caltano.fragment.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.App;
import com.caltano.activity.post.PostPicturesToTopicActivity;

final class OpenPostPicturesListener implements View.OnClickListener
{
    final TopicFragment2 fragment;

    OpenPostPicturesListener(TopicFragment2 topicfragment)
    {
        fragment = topicfragment;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(App.getContext(), PostPicturesToTopicActivity.class);
        intent.putExtra("TOPIC", fragment.topic.toJson());
        // Started from the fragment with request code 0, so its result is delivered to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 0);
    }
}
