/*
 * Tests the explore tab through an ExploreFlow helper that posts pictures near a fix, opens the
 * main screen on the map and drives its menu, bar and picture list. The setup places two pictures
 * 0.0001 degrees apart and a third 0.02 degrees away, so tests can check that the close pair is
 * grouped or listed together. Each test opens the map first with flow.open and then waits on
 * markers, titles or adapter counts, since the results arrive from the server. Two helpers reach
 * bookmark items in the horizontal bar by child index and press them with real touch events.
 */
package com.caltano.fragment.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.ExploreFlow;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.fragment.detail.PictureFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import it.sephiroth.android.library.widget.HListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Explore tab (map, picture list, bookmarks, picture place) from the launcher, pictures near a fix. */
@RunWith(RobolectricTestRunner.class)
public class ExploreFlowTest {

    /**
     * Helper shared by the setup and each test: it holds the map, main screen, explore fragment
     * and fix.
     */
    private ExploreFlow flow;

    @Before
    public void picturesAroundTheHarbour() throws Exception {
        flow = new ExploreFlow();
        // Offsets from the flow's fix: picturePlaceShowsOnTheMap expects "Pier two" at lat +
        // 0.0001 and lng + 0.0001.
        flow.post(0, 0, "Pier one");
        flow.post(0.0001, 0.0001, "Pier two");
        flow.post(0.02, 0.02, "Alster");
    }

    @Test
    public void clusterMarkerTapListsItsPictures() {
        flow.open(0, 0);
        // The close pair merges into one cluster marker, and it is the only marker on the map.
        UiFlow.waitFor("a cluster marker", () -> flow.mapFragment.mClusterManager.getClusterMarkerCollection().getMarkers().size() == 1);
        assertEquals(1, flow.map.getMarkers().size());
        Marker cluster = flow.map.getMarkers().get(0);
        assertEquals(flow.lat, cluster.getPosition().latitude, 0.001);
        assertEquals(flow.lng, cluster.getPosition().longitude, 0.001);
        // deliverMarkerClick returns true when the map's click listener handled the tap; its list
        // must show both piers.
        assertTrue(flow.map.deliverMarkerClick(cluster));
        flow.waitForTitles("Pier one", "Pier two");
    }

    @Test
    public void viewPicturesListsTheVisibleRegion() {
        flow.open(0, 0);
        flow.tapMenu(R.id.button_view_pictures);
        flow.waitForTitles("Pier one", "Pier two");
    }

    @Test
    public void bookmarkIsSavedListedOpenedAndDeleted() {
        flow.open(0, 0);
        flow.main.findViewById(R.id.bookmark_btn_add).performClick();
        CameraPosition framed = flow.map.getCameraPosition();
        // Zooming out to level 5 frames too wide an area, and the done button is disabled.
        flow.map.animateCamera(CameraUpdateFactory.newLatLngZoom(framed.target, 5));
        UiFlow.idle();
        assertFalse("no bookmark of a wide area", flow.main.findViewById(R.id.button_rang_done).isEnabled());
        flow.map.animateCamera(CameraUpdateFactory.newLatLngZoom(framed.target, framed.zoom));
        UiFlow.idle();
        // Back at the framed zoom, done opens a popup to name the bookmark.
        flow.main.findViewById(R.id.button_rang_done).performClick();
        View popup = shadowOf(flow.app).getLatestPopupWindow().getContentView();
        EditText name = popup.findViewById(R.id.nameInput);
        // The name field is enabled only once the map snapshot is ready.
        UiFlow.waitFor("the map snapshot", name::isEnabled);
        name.getText().insert(name.getSelectionEnd(), "\n");
        // A name of nothing but a line break keeps save disabled.
        assertFalse("no name, no save", popup.findViewById(R.id.save).isEnabled());
        name.getText().insert(name.getSelectionEnd(), "Harbour");
        popup.findViewById(R.id.save).performClick();

        // the bar: hot spots, the bookmarks, my place and the add button
        HListView bar = flow.main.findViewById(R.id.bookmark_galleryview);
        // A photo view that is gone marks the bookmark as confirmed, and the bar has one bookmark
        // among its four items.
        UiFlow.waitFor("the bookmark confirmed", () -> bar.getAdapter().getCount() == 4
                && bookmark(bar).getPhoto().getVisibility() == View.GONE);
        assertEquals("Harbour", bookmark(bar).getNameText().getText().toString());

        // Opening again reloads the bar from the server, not from the view built before.
        flow.open(0, 0); // a restart lists the bookmark from the service
        UiFlow.settle();
        HListView listed = flow.main.findViewById(R.id.bookmark_galleryview);
        flow.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10, 10), 5)); // the user pans away
        UiFlow.idle();
        // A short press on the bookmark moves the camera back to the fix and lists the pictures
        // there.
        press(listed, 1, 0);
        flow.waitForTitles("Pier one", "Pier two");
        assertEquals(flow.lat, flow.map.getCameraPosition().target.latitude, 0.001);
        assertEquals(flow.lng, flow.map.getCameraPosition().target.longitude, 0.001);

        press(listed, 1, 600); // a long press starts the selection; its action mode offers Delete
        ((ActionMode) listed.mChoiceActionMode).getMenu().performIdentifierAction(0, 0);
        UiFlow.waitFor("the bookmark gone", () -> listed.getAdapter().getCount() == 3);
    }

    @Test
    public void picturePlaceShowsOnTheMap() {
        flow.open(0, 0);
        flow.tapMenu(R.id.button_view_pictures);
        flow.waitForTitles("Pier one", "Pier two");
        ListView list = flow.explore.getView().findViewById(R.id.list_cards);
        // The list may start with header views; the first card is the child after them.
        UiFlow.waitFor("a card on screen", () -> list.getChildCount() > list.getHeaderViewsCount());
        View card = list.getChildAt(list.getHeaderViewsCount());
        String title = ((TextView) card.findViewById(R.id.title)).getText().toString();
        card.performClick();
        UiFlow.waitFor("the picture shown", () -> flow.main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PictureFragment);
        PictureFragment picture = (PictureFragment) flow.main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        picture.getView().findViewById(R.id.draggable_footer1).performClick();
        UiFlow.idle();
        // The expected place follows the tapped title, as posted in the setup.
        LatLng place = title.equals("Pier one") ? new LatLng(flow.lat, flow.lng) : new LatLng(flow.lat + 0.0001, flow.lng + 0.0001);
        assertEquals(place, flow.map.getCameraPosition().target);
        // The picture's own marker has the pressed contacts icon at exactly that place.
        UiFlow.waitFor("the picture's marker", () -> flow.map.getMarkers().stream().anyMatch(marker -> marker.getPosition().equals(place)
                && marker.getIcon().getResourceId() == R.drawable.ic_contacts_pressed_holo_dark));
    }

    private static BookmarkItemView bookmark(HListView bar) {
        // Child 1 is the bookmark, after the hot spots item at 0.
        return (BookmarkItemView) bar.getChildAt(1);
    }

    /** A finger down on the bar's item at position, held for ms, then lifted. */
    private static void press(HListView bar, int position, long ms) {
        View item = bar.getChildAt(position);
        // Centre of the item in the bar's own coordinates: left 200, width 100 and scrollX 50 give
        // x = 200.
        float x = item.getLeft() + item.getWidth() / 2f - bar.getScrollX();
        float y = item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves the looper clock by ms while the finger is down; 600 ms is long enough to start
        // the long press, and 0 gives a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        UiFlow.idle();
    }
}
