/*
 * Turns a selected place into a bus event. When the place has both center coordinates, and the
 * owning TopicFragment2 has its drag view expanded with the player ready, it resets the drag view
 * and posts a BookmarkEvent carrying those coordinates on the default EventBus.
 */
package com.caltano.fragment.detail;

import de.greenrobot.event.EventBus;
import com.caltano.listcursor.OnItemSelectListener;
import com.caltano.business.model.GeoPlace;
import com.caltano.fragment.explore.BookmarkEvent;

final class CoordinateListener implements OnItemSelectListener {
    private final TopicFragment2 owner;

    CoordinateListener(TopicFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(GeoPlace item) {
        if (item != null) {
            Double latitude = item.getCenterLat();
            Double longitude = item.getCenterLng();
            if ((latitude != null) && (longitude != null)) {
                if (owner.isDragViewExpanded() &&
                        owner.activityCallback.isPlayerReady()) {
                    // The reset runs before the post, so bus subscribers see the drag view already
                    // reset.
                    owner.resetDragView();

                    BookmarkEvent event = new BookmarkEvent(9);
                    event.setLatitude(latitude);
                    event.setLongitude(longitude);
                    EventBus.getDefault().post(event);
                }
            }
        }
    }
}
