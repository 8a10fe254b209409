/*
 * Maps a grid item click to a place and hands it to the activity callback as the selected episode.
 */
package com.caltano.fragment.detail;

import android.view.View;
import android.widget.AdapterView;

import com.caltano.business.model.GeoPlace;

final class ItemClickListener2 implements AdapterView.OnItemClickListener
{
    final TopicFragment2 fragment;

    ItemClickListener2(TopicFragment2 topicfragment)
    {
        fragment = topicfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // positions below the header count belong to header views
        int j = fragment.gridView.getHeaderViewsCount();
        if(i >= j)
        {
            // Adapter positions exclude the headers, so with 2 headers a click at position 5 reads
            // place 3; a null place means nothing is selected.
            GeoPlace geoplace = fragment.adapter.getPlace(i - j);
            if(geoplace != null)
                fragment.activityCallback.onEpisodeSelected(geoplace);
        }
    }
}
