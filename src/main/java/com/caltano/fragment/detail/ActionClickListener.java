/*
 * Forwards every click on the attached view to the topic fragment's like toggle, without reading
 * the clicked view.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
    final TopicFragment2 fragment;

    ActionClickListener(TopicFragment2 topicfragment)
    {
        fragment = topicfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.toggleLike();
    }
}
