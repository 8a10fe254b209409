package com.caltano.fragment.detail;

import android.view.View;

final class ConditionalSyncClickListener implements View.OnClickListener
{
    final TopicFragment2 fragment;

    ConditionalSyncClickListener(TopicFragment2 topicfragment)
    {
        fragment = topicfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Does nothing while a fade (a load) is already running.
        if(fragment.startFadeAnimation())
        {
            // The picture page is reset before the topic is loaded again.
            fragment.resetPicturesPage();
            fragment.loadTopic(fragment.topic.getId());
        }
    }
}
