/*
 * Walks the Explore tab's point-of-interest chain. A stub server gets a two-level category tree
 * with one place in Germany around the flow's map centre and one in the Netherlands, and pictures
 * are posted for the map. The bookmark bar then opens the category screens one after another, each
 * started for result. back hands each finished screen's result to its opener in reverse order. The
 * flow ends with the map centred on the German place and its pictures shown.
 */
package com.caltano.activity.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.ExploreFlow;
import com.caltano.R;
import com.caltano.StubService;
import com.caltano.UiFlow;
import com.caltano.stubserver.StubServer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Points of interest from the launcher's Explore tab: a point of interest chosen through its categories and a country, then its pictures. */
@RunWith(RobolectricTestRunner.class)
public class PoiFlowTest {

    @Test
    public void poiChosenThroughCategoriesShowsItsPictures() throws Exception {
        // The flow holds the launcher activity, the map and the centre coordinates the test refers
        // to.
        ExploreFlow flow = new ExploreFlow();
        StubServer server = StubService.start();
        // The inner call makes "Landmarks" under the empty parent and returns its id, which
        // becomes the parent of "Harbours".
        String harbours = server.addPoiCategory(server.addPoiCategory("", "Landmarks"), "Harbours");
        // The German place's box spans 0.01 degrees each way around the flow's centre, passed
        // longitude before latitude as in the Dutch entry below.
        server.addPoi(harbours, "DE", "Landungsbruecken", "Piers", flow.lng - 0.01, flow.lat - 0.01, flow.lng + 0.01, flow.lat + 0.01, 15);
        server.addPoi(harbours, "NL", "Erasmusbrug", "Bridge", 4.47, 51.90, 4.50, 51.92, 15);
        flow.post(0, 0, "Pier one");
        flow.post(0.02, 0.02, "Alster");
        flow.open(0.5, 0.5);

        // the bookmark bar's first item, the hot spots, opens the POI categories
        ((ViewGroup) flow.main.findViewById(R.id.bookmark_galleryview)).getChildAt(0).performClick();
        IntentForResult toTop = shadowOf(flow.main).getNextStartedActivityForResult();
        Activity top = UiFlow.start(toTop.intent);
        tapRow((ListView) top.findViewById(R.id.plv), R.id.textView_content, "Landmarks");
        IntentForResult toSub = shadowOf(top).getNextStartedActivityForResult();
        Activity sub = UiFlow.start(toSub.intent);
        tapRow((ListView) sub.findViewById(R.id.plv), R.id.textView_content, "Harbours");
        IntentForResult toPois = shadowOf(sub).getNextStartedActivityForResult();
        Activity pois = UiFlow.start(toPois.intent);
        ListView poiList = pois.findViewById(R.id.plv);
        // Before any country is chosen, both places are listed.
        UiFlow.waitFor("both places", () -> rows(poiList, R.id.name) == 2);
        StickyListHeadersListView countries = pois.findViewById(R.id.listView);
        // Choosing Germany must narrow the list to the single German place.
        tapRow(countries.getWrappedList(), R.id.textView_content, "Germany");
        UiFlow.waitFor("the German place only", () -> rows(poiList, R.id.name) == 1);
        tapRow(poiList, R.id.name, "Landungsbruecken");

        // Results are handed back from the innermost screen outwards, each screen to the one that
        // started it.
        back(pois, sub, toPois);
        back(sub, top, toSub);
        back(top, flow.main, toTop);
        flow.waitForTitles("Pier one");
        // The camera must end within 0.001 degrees of the centre of the German place's box.
        assertEquals(flow.lat, flow.map.getCameraPosition().target.latitude, 0.001);
        assertEquals(flow.lng, flow.map.getCameraPosition().target.longitude, 0.001);
    }

    /** The finished screen's result handed to the one that started it, as the system does. */
    private static void back(Activity done, Activity to, IntentForResult started) {
        assertTrue(done.isFinishing());
        shadowOf(to).callOnActivityResult(started.requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        UiFlow.idle();
    }

    /** Waits for the row whose text view shows text and taps it. */
    private static void tapRow(ListView list, int textId, String text) {
        UiFlow.waitFor(text, () -> row(list, textId, text) >= 0);
        int index = row(list, textId, text);
        // The index counts only laid-out children, so the list position adds the first visible
        // position, for example child 2 with first visible 5 gives position 7; the id passed is 0.
        list.performItemClick(list.getChildAt(index), list.getFirstVisiblePosition() + index, 0);
        UiFlow.idle();
    }

    private static int row(ListView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            // Matches the exact text, not a part of it.
            if (view != null && text.equals(view.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static int rows(ListView list, int textId) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Counts only laid-out rows that contain the text view, so rows without it are left
            // out.
            rows += list.getChildAt(i).findViewById(textId) != null ? 1 : 0;
        }
        return rows;
    }
}
