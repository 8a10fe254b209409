/*
 * Starts the topic manager activity, passing the current topic as JSON and the fragment's current
 * pictures page as extras.
 */
package com.caltano.fragment.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.App;
import com.caltano.activity.topic.TopicManagerActivity;

final class OpenTopicManagerListener implements View.OnClickListener
{
    final TopicFragment2 fragment;

    OpenTopicManagerListener(TopicFragment2 topicfragment)
    {
        fragment = topicfragment;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(App.getContext(), TopicManagerActivity.class);
        intent.putExtra("TOPIC_CONTENT", fragment.topic.toJson());
        // Both extras are read at click time, so they reflect the topic and page as they stand
        // then.
        intent.putExtra("TOPIC_PICTURES_PAGE", fragment.picturesPage);
        fragment.startActivityForResult(intent, 0);
    }
}
