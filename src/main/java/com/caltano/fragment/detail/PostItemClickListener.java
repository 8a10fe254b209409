/*
 * Turns a click in the related-item list into navigation: takes the task record at the clicked
 * position and, by its type, opens it through the picture fragment's activity callback.
 */
package com.caltano.fragment.detail;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

import org.apache.commons.lang.StringUtils;

import com.caltano.business.model.TaskRecord;
import com.caltano.business.service.post.CommonUtils;
import com.caltano.util.ViewUtils;

final class PostItemClickListener implements AdapterView.OnItemClickListener
{
    final PictureFragment fragment;

    PostItemClickListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        TaskRecord taskrecord = fragment.relatedCursorAdapter.getTaskRecord(i);
        // A position with no record does nothing.
        if(taskrecord != null)
        {
            String s = taskrecord.getId();
            // Records with a blank id or a mock picture parent id are skipped, so they never
            // navigate.
            if(!StringUtils.isBlank(s) && !CommonUtils.isMockPictureParentId(s))
            {
                int j = taskrecord.getType();
                // Type 3 goes to onSourceSelected as an item summary and type 4 to
                // onPlaylistSelected as an item detail; any other type does nothing.
                if(j == 3)
                    fragment.activityCallback.onSourceSelected(ViewUtils.toItemSummary(taskrecord));
                else
                if(j == 4)
                    fragment.activityCallback.onPlaylistSelected(ViewUtils.toItemDetail(taskrecord));
            }
        }
    }
}
