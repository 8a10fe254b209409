package com.caltano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.fragment.BaseCardListFragment;
import com.caltano.view.widget.page.PageCardListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Home, topics and events tabs of the main screen list what the service holds, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainTabsTest.HamburgGeocoder.class)
public class MainTabsTest {

    private static final double LAT = 53.54;
    private static final double LNG = 9.98;
    private final Context app = RuntimeEnvironment.getApplication();
    /** Names unique in the service stand-in, which keeps what earlier tests created. */
    private final String run = "r" + System.nanoTime() % 1000000;

    /** The phone's geocoder: every point lies in Hamburg, Germany. */
    @Implements(Geocoder.class)
    public static class HamburgGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.GERMANY);
            address.setCountryCode("DE");
            address.setLocality("Hamburg");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    @Before
    public void phoneInHamburg() {
        UiFlow.fresh();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** The home tab lists the pictures of the phone's country, ten a page, and loads the next page. */
    @Test
    public void homeTabListsCountryPicturesPageByPage() throws Exception {
        MainStartTest.throughTour();
        List<String> hamburg = ServiceContent.pictures(app, 11, LAT, LNG, "Hamburg(DE)", run);
        String paris = ServiceContent.pictures(app, 1, 48.85, 2.35, "Paris(FR)", run).get(0);
        PageCardListView list = tab((MainActivity) UiFlow.launch(), 1).getCardListView();
        UiFlow.waitFor("first page", () -> ids(list).size() == 10);
        loadAllPages(list);
        assertTrue(ids(list).containsAll(hamburg));
        assertFalse(ids(list).contains(paris));
    }

    /** The topics tab lists the newest topics, a keyword search narrows them, an empty search lists all again. */
    @Test
    public void topicsTabListsAndSearchesByKeyword() throws Exception {
        MainStartTest.throughTour();
        List<String> cover = ServiceContent.pictures(app, 1, LAT, LNG, "Hamburg(DE)", run);
        List<String> quay = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            String id = ServiceContent.collection(app, "T", (i > 8 ? "Quay" : "Market") + run + " " + i, cover);
            if (i > 8) {
                quay.add(id);
            }
        }
        BaseCardListFragment topics = tab((MainActivity) UiFlow.launch(), 2);
        PageCardListView list = topics.getCardListView();
        UiFlow.waitFor("first page", () -> ids(list).size() == 10);
        nextPage(list);
        assertTrue(ids(list).size() > 10);

        TextView search = topics.getView().findViewById(R.id.topic_cardsview).findViewById(R.id.searchText);
        search.setText("quay" + run);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        UiFlow.waitFor("search result", () -> ids(list).equals(reversed(quay)));

        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        UiFlow.waitFor("newest topics again", () -> ids(list).size() == 10);
        assertTrue(ids(list).containsAll(quay));
    }

    /** The events tab lists the latest series, and its menu switches to the hottest and to those nearby. */
    @Test
    public void eventsTabSwitchesLatestHottestNearby() throws Exception {
        MainStartTest.throughTour();
        String far = ServiceContent.collection(app, "S", "Trip" + run,
                ServiceContent.pictures(app, 5, 48.85, 2.35, "Paris(FR)", run));
        List<String> here = ServiceContent.pictures(app, 3, LAT, LNG, "Hamburg(DE)", run);
        List<String> walks = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            walks.add(0, ServiceContent.collection(app, "S", "Walk" + run + " " + i, here));
        }
        MainActivity main = (MainActivity) UiFlow.launch();
        PageCardListView list = tab(main, 3).getCardListView();
        UiFlow.waitFor("latest series", () -> ids(list).equals(walks.subList(0, 10)));
        nextPage(list);
        assertEquals(walks, ids(list).subList(0, 11));

        pickSeries(main, R.id.series_hotest);
        UiFlow.waitFor("hottest", () -> ids(list).size() == 10 && ids(list).contains(far));
        loadAllPages(list);
        assertTrue(ids(list).containsAll(walks));
        assertTrue(ids(list).contains(far));

        pickSeries(main, R.id.series_nearby);
        UiFlow.waitFor("nearby", () -> ids(list).size() == 10 && !ids(list).contains(far));
        loadAllPages(list);
        assertTrue(ids(list).containsAll(walks));
        assertFalse(ids(list).contains(far));
    }

    /** Taps the tab's title in the strip; returns the tab's fragment. */
    static BaseCardListFragment tab(MainActivity main, int position) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.pager_sliding_tab_strip)).getChildAt(0);
        tabs.getChildAt(position).performClick();
        UiFlow.idle();
        assertEquals(position, main.viewPager.getCurrentItem());
        return (BaseCardListFragment) main.pagerAdapter.getItem(position);
    }

    /** Opens the events menu and taps one of its series buttons once the menu is open (the list's loads answered first). */
    private static void pickSeries(MainActivity main, int button) {
        UiFlow.settle();
        assertTrue("the menu's own button shows on the events tab", main.findViewById(R.id.series_expand).isShown());
        main.findViewById(R.id.series_expand).performClick();
        UiFlow.waitFor("menu open", () -> main.findViewById(button).isClickable());
        main.findViewById(button).performClick();
    }

    /**
     * Flings to the end of the list and drags it, so it asks for its next page; waits until rows came or the list
     * ended. A load that brought nothing new (its page counter not yet moved on by the first page) is dragged again.
     */
    static void nextPage(PageCardListView list) {
        int before = ids(list).size();
        UiFlow.waitFor("next page", () -> {
            if (ids(list).size() > before || list.isTheEnd()) {
                return true;
            }
            if (!list.isLoading()) {
                list.setSelection(list.getAdapter().getCount() - 1);
                UiFlow.idle();
                UiFlow.swipeUp(list);
            }
            return false;
        });
    }

    static void loadAllPages(PageCardListView list) {
        for (int page = 0; page < 30 && !list.isTheEnd(); page++) {
            nextPage(list);
        }
        assertTrue(list.isTheEnd());
    }

    /** The ids of the rows the list shows, in order. */
    static List<String> ids(PageCardListView list) {
        List<String> ids = new ArrayList<>();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Cursor row = (Cursor) rows.getItem(i);
            try {
                ids.add(new JSONObject(row.getString(row.getColumnIndexOrThrow("json"))).getString("id"));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
        return ids;
    }

    private static List<String> reversed(List<String> ids) {
        List<String> out = new ArrayList<>(ids);
        Collections.reverse(out);
        return out;
    }
}
