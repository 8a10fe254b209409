package com.caltano.fragment.detail;

import android.view.View;

import com.caltano.business.model.GeoPlace;
import com.caltano.fragment.explore.BookmarkEvent;

import de.greenrobot.event.EventBus;

/**
 * Location footer (time and place of the picture shown), set only when the activity offers a
 * location view: shows the picture's place on the map, as the picture detail's footer does.
 */
final class ShareClickListener implements View.OnClickListener
{
    final SeriesFragment fragment;

    ShareClickListener(SeriesFragment seriesfragment)
    {
        fragment = seriesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        GeoPlace picture = fragment.picture;
        if(picture != null)
        {
            Double latitude = picture.getCenterLat();
            Double longitude = picture.getCenterLng();
            // Needs both coordinates, an expanded drag view and a map the activity can show.
            // Otherwise the click does nothing.
            if(latitude != null && longitude != null && fragment.isDragViewExpanded() && fragment.activityCallback.isPlayerReady())
            {
                // The drag view is collapsed before the event is posted.
                fragment.resetDragView();
                BookmarkEvent event = new BookmarkEvent(BookmarkEvent.LOCATE_EVENT);
                event.setLatitude(latitude);
                event.setLongitude(longitude);
                EventBus.getDefault().post(event);
            }
        }
    }
}
