package com.caltano.fragment.detail;

import android.view.View;

/**
 * Toolbar comment view (draggable_comment): collapses the drag view, as in the topic and picture
 * details.
 */
final class PlayToggleClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    PlayToggleClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Collapses only when expanded. A click on a collapsed view does nothing.
        if(fragment.isDragViewExpanded())
            fragment.resetDragView();
    }
}
