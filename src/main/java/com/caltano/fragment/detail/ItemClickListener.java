package com.caltano.fragment.detail;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

import com.caltano.business.model.TaskRecord;
import com.caltano.util.ViewUtils;

/**
 * Related strip of the current picture: opens the series or topic tapped.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener
{
    final SeriesFragment fragment;

    ItemClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The strip has no header views, so the position is the adapter row.
        TaskRecord taskrecord = fragment.commentAdapter.getTaskRecord(i);
        if(taskrecord != null)
        {
            // Type 3 opens a series and type 4 a topic. Other types are ignored.
            Integer type = taskrecord.getType();
            if(type != null && type == 3)
                fragment.activityCallback.onSourceSelected(ViewUtils.toItemSummary(taskrecord));
            else
            if(type != null && type == 4)
                fragment.activityCallback.onPlaylistSelected(ViewUtils.toItemDetail(taskrecord));
        }
    }
}
