/*
 * Runs an address search from the Explore tab end to end. Two posts are placed, the map is opened
 * elsewhere, and the platform location service is replaced so that every forward geocode returns
 * one address at the flow's current coordinates. The test submits a query in SearchActivity, taps
 * the first address card and hands the activity's result back to the launcher. It then expects the
 * list to show the nearby post and the camera to sit at those coordinates. A second search with
 * only a prefix typed must offer the first query as its single suggestion. Each SearchActivity
 * goes through onScreen before its query is set, so the SearchView has its searchable info and a
 * visible window.
 */
package com.caltano.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.ILocationManager;
import android.location.provider.IGeocodeCallback;
import android.view.View;
import android.widget.ListView;

import com.caltano.ExploreFlow;
import com.caltano.R;
import com.caltano.UiFlow;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowServiceManager;

/** Address search from the launcher's Explore tab: an address search moves the list there; the query comes back as a suggestion. */
@RunWith(RobolectricTestRunner.class)
public class SearchFlowTest {

    @Test
    public void addressSearchMovesTheListAndIsSuggestedNextTime() throws Exception {
        ExploreFlow flow = new ExploreFlow();
        flow.post(0, 0, "Pier one");
        flow.post(0.02, 0.02, "Alster");
        flow.open(0.5, 0.5);
        // The stub has to be registered before the query is submitted, because the Geocoder lookup
        // reaches the location binder looked up at that point.
        geocoderAnswers("Landungsbruecken", flow.lat, flow.lng);

        flow.tapMenu(R.id.button_search);
        // The request code kept here is what routes the result back to the launcher's
        // onActivityResult later.
        IntentForResult toSearch = shadowOf(flow.main).getNextStartedActivityForResult();
        // The activity is built through a controller, not UiFlow.start, so that the submitted
        // query can be delivered to the same instance with newIntent.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, toSearch.intent).setup();
        SearchActivity search = controller.get();
        onScreen(search);
        // Passing true submits the query, which starts a search intent instead of only updating
        // suggestions.
        search.searchView.setQuery("Landungsbruecken", true);
        // the SearchView sends the query to the single-top SearchActivity as the system delivers it
        controller.newIntent(UiFlow.started(SearchActivity.class));
        ListView cards = search.findViewById(R.id.card_list_view);
        // Header views come first in the list's children, so a card exists only once there are
        // more children than headers; the first card sits at index getHeaderViewsCount.
        UiFlow.waitFor("an address card", () -> cards.getChildCount() > cards.getHeaderViewsCount());
        cards.getChildAt(cards.getHeaderViewsCount()).performClick();
        UiFlow.idle();
        // The search's result code and intent are handed over as the system would deliver them on
        // return.
        shadowOf(flow.main).callOnActivityResult(toSearch.requestCode, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        flow.waitForTitles("Pier one");
        // The tolerance of 0.001 degrees allows for rounding in the camera position.
        assertEquals(flow.lat, flow.map.getCameraPosition().target.latitude, 0.001);

        flow.tapMenu(R.id.button_search);
        SearchActivity again = (SearchActivity) UiFlow.start(shadowOf(flow.main).getNextStartedActivityForResult().intent);
        onScreen(again);
        // false leaves the query unsubmitted, so only the suggestion list reacts to the prefix.
        again.searchView.setQuery("Landung", false);
        // Exactly one suggestion is expected: the query submitted in the first search.
        UiFlow.waitFor("the earlier query suggested", () -> again.searchView.getSuggestionsAdapter().getCount() == 1);
        Cursor suggestion = again.searchView.getSuggestionsAdapter().getCursor();
        suggestion.moveToFirst();
        assertEquals("Landungsbruecken", suggestion.getString(suggestion.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
    }

    /**
     * What the platform does and Robolectric leaves out: SearchManager hands the SearchView the manifest's searchable
     * (Robolectric answers null), and the window manager shows the window (the suggestion list needs it visible).
     */
    private static void onScreen(SearchActivity activity) throws Exception {
        // GET_META_DATA makes the ActivityInfo carry the manifest meta-data that
        // getActivityMetaData reads the searchable from.
        ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
        activity.searchView.setSearchableInfo(SearchableInfo.getActivityMetaData(activity, info, 0));
        // Marks the window visible, as the window manager would when the activity is shown.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        UiFlow.waitFor("the search field on screen", () -> activity.searchView.getWindowVisibility() == View.VISIBLE);
    }

    /** The platform's location service answers the Geocoder's forward lookups with one address. */
    private static void geocoderAnswers(String name, double lat, double lng) {
        Address address = new Address(Locale.GERMANY);
        address.setFeatureName(name);
        address.setAddressLine(0, name + ", Hamburg");
        address.setLatitude(lat);
        address.setLongitude(lng);
        // The proxy acts only on forwardGeocode, passing the single address to the callback given
        // as its second argument.
        Object service = Proxy.newProxyInstance(ILocationManager.class.getClassLoader(), new Class<?>[] {ILocationManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("forwardGeocode")) {
                        ((IGeocodeCallback) args[1]).onResults(Collections.singletonList(address));
                    }
                    // All other methods return false if their return type is boolean and null
                    // otherwise.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // Registered under the "location" name so that the Geocoder's binder lookup gets this
        // proxy.
        ShadowServiceManager.addBinderService("location", ILocationManager.class, (ILocationManager) service);
    }
}
