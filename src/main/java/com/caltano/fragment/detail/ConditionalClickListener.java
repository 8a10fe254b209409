/*
 * Collapses the topic fragment's drag view on click, but only while it is expanded; clicks on a
 * collapsed view change nothing.
 */
package com.caltano.fragment.detail;

import android.view.View;

final class ConditionalClickListener implements View.OnClickListener
{
    final TopicFragment2 fragment;

    ConditionalClickListener(TopicFragment2 topicfragment)
    {
        fragment = topicfragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.isDragViewExpanded())
            fragment.resetDragView();
    }
}
