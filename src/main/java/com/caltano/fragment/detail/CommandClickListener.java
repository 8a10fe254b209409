/*
 * On each click, calls isNavigable on the topic fragment's activity callback; this listener does
 * nothing with the returned value.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class CommandClickListener implements View.OnClickListener
{
    final TopicFragment2 fragment;

    CommandClickListener(TopicFragment2 topicfragment)
    {
        fragment = topicfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.activityCallback.isNavigable();
    }
}
