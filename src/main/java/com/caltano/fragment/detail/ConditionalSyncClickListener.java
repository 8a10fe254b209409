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
        // Does nothing while canReload is false.
        if(fragment.canReload())
        {
            // access$3900 always runs before access$3300 is given the topic id.
            TopicFragment2.access$3900(fragment);
            TopicFragment2.access$3300(fragment, fragment.topic.getId());
        }
    }
}
