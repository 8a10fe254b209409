/*
 * On click, collapses the drag view and posts a bookmark event holding the picture's center
 * coordinates to the default EventBus.
 */
package com.caltano.fragment.detail;

import android.view.View;

import com.caltano.fragment.explore.BookmarkEvent;
import de.greenrobot.event.EventBus;

final class LocationEventClickListener implements View.OnClickListener
{
    final PictureFragment fragment;

    LocationEventClickListener(PictureFragment picturefragment)
    {
        fragment = picturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        // With no picture info loaded yet, the click does nothing.
        if(fragment.pictureInfo != null)
        {
            Double double1 = fragment.pictureInfo.getCenterLat();
            Double double2 = fragment.pictureInfo.getCenterLng();
            // All four conditions must hold: both coordinates present, drag view expanded and
            // player ready; otherwise nothing is posted.
            if(double1 != null && double2 != null && fragment.isDragViewExpanded() && fragment.activityCallback.isPlayerReady())
            {
                // The drag view is reset before the event goes out.
                fragment.resetDragView();
                BookmarkEvent bookmarkevent = new BookmarkEvent(9);
                bookmarkevent.setLatitude(double1);
                bookmarkevent.setLongitude(double2);
                EventBus.getDefault().post(bookmarkevent);
            }
        }
    }
}
