/*
 * Click listener for the topic fragment whose handler is empty, so attaching it makes a view
 * clickable with no effect.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener
{
    final TopicFragment2 fragment;

    EmptyClickListener(TopicFragment2 topicfragment)
    {
        fragment = topicfragment;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
