/*
 * Tests the signed-in account's list screens under Robolectric. Each test starts from a fresh UI
 * state and an anonymous session, then makes pictures, series or topics through the app's client
 * and post service. It opens screens from the launcher's drawer, menus and detail views and drives
 * them by finding shown views by text or id. Edits are checked by reading the item back from the
 * service once the progress dialog has gone. Most helpers click, let the main looper run, then
 * poll with UiFlow.waitFor until the expected view or data appears.
 */
package com.caltano.activity.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.LocalPhotos;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.activity.post.PostNewTopicActivity;
import com.caltano.business.ServiceCalls;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.payload.Playlist;
import com.caltano.business.payload.ResourceRef;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.service.post.PostService;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardCursorAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The signed-in account's lists and their management from the launcher's drawer and the detail views, with
 * the items made on the web service stand-in through the app's own client and post service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough for every card of a list
public class ManageFlowTest {

    /**
     * Assigned in freshStart, after UiFlow.fresh has run.
     */
    private Application app;
    private final IPhotoApiClient client = new IPhotoApiClient();

    @Before
    public void freshStart() {
        // Order matters: the fresh state comes first, then the application is fetched, the
        // anonymous session is started and the guide is dismissed.
        UiFlow.fresh();
        app = RuntimeEnvironment.getApplication();
        ServiceCalls.startAnonymously(app);
        AppSettings.getInstance(app).dismissGuide();
    }

    @Test
    public void myAndFavouritePicturesOpenTheirDetail() throws Exception {
        // Every posted picture is also liked, so both drawer rows opened below list both pictures.
        for (String id : postPictures("Harbour", "Bridge")) {
            ApiRequest<String, JSONObject, JSONObject> like = new ApiRequest<>(app);
            like.setApiPath("/V");
            like.setBody(id);
            ServiceCalls.send(like, client::handleStringArrayRequest);
        }
        // Each row must list Harbour, and a tap on Bridge must show its detail in the content
        // frame.
        for (int row : new int[] {2, 5}) {
            Activity list = drawer(row);
            shows(list, "Harbour");
            tap(list, "Bridge");
            shows(list.findViewById(R.id.content_frame), "Bridge");
        }
    }

    @Test
    public void mySeriesAndFollowedSeriesOpenTheirDetail() throws Exception {
        // Makes "Walk S" and "Ride S" over the Quay picture and follows both, so both drawer rows
        // opened below list them.
        collections("S", postPictures("Quay"));
        for (int row : new int[] {4, 7}) {
            Activity list = drawer(row);
            shows(list, "Walk S");
            tap(list, "Ride S");
            shows(list.findViewById(R.id.content_frame), "About Ride");
            // Closes each list before the next row is opened and checks its cards left the event
            // bus.
            closedListLeavesTheEventBus(list);
        }
    }

    @Test
    public void myTopicsAndFollowedTopicsOpenTheirDetail() throws Exception {
        collections("T", postPictures("Beacon"));
        for (int row : new int[] {3, 6}) {
            Activity list = drawer(row);
            shows(list, "Walk T");
            tap(list, "Ride T");
            shows(list.findViewById(R.id.content_frame), "About Ride");
            closedListLeavesTheEventBus(list);
        }
    }

    @Test
    public void seriesPickerPopupMakesANewSeries() throws Exception {
        postPictures("Crane");
        FragmentActivity pictures = (FragmentActivity) drawer(2);
        tap(pictures, "Crane");
        Intent pick = new Intent(app, SeriesListActivity.class).putExtra("CATEGORY", 4); // no code starts the picker yet
        Activity picker = UiFlow.start(pick);
        // An empty title comes first, so the picker must stay open; a title with an empty
        // description is then accepted and finishes it.
        newSeries(picker, "", "Cranes at work");
        assertFalse("a series without a title is refused", picker.isFinishing());
        newSeries(picker, "Cranes", "");
        assertTrue(picker.isFinishing());
        // The picker's result goes straight to the fragment in the content frame with request code
        // 1, as the system would hand it back.
        pictures.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .onActivityResult(1, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Runs the services the result started, so the new series is on the service before drawer
        // row 4 is opened.
        UiFlow.runServices();
        shows(drawer(4), "Cranes");
    }

    @Test
    public void editSeriesOnTheService() throws Exception {
        List<String> pictures = postPictures("Quay", "Crane");
        // Index 1 is "Ride S", the second collection made, which the manager below opens.
        String id = collections("S", pictures).get(1);
        Activity manager = manager(4, "Ride S");
        EditText title = (EditText) manager.findViewById(R.id.Activity_Series_Edit_TitleTextBox);
        // A title of blanks only must be refused with the no-title toast.
        title.setText(" ");
        assertTrue(shadowOf(manager).clickMenuItem(R.id.action_save));
        assertEquals(app.getString(R.string.Global_No_Title_Msg), ShadowToast.getTextOfLatestToast());
        title.setText("Ride along");
        ((EditText) manager.findViewById(R.id.Activity_Series_Edit_DescriptionTextBox)).setText("By bike");
        assertTrue(shadowOf(manager).clickMenuItem(R.id.action_save));
        // Waits for the save request to end before the series is read back.
        settled();
        JSONObject series = get("/S/" + id);
        assertEquals("Ride along", series.getString("su"));
        assertEquals("By bike", series.getString("de"));

        manager.findViewById(R.id.Activity_Series_Edit_Pictures_Button).performClick();
        // Two play buttons mean one per picture of the series; the first is clicked and the
        // confirm dialog accepted, which must leave one picture on the service.
        UiFlow.waitFor("the pictures of the series", () -> frame() && views(manager.getWindow().getDecorView(), R.id.topic_btn_play).size() == 2);
        views(manager.getWindow().getDecorView(), R.id.topic_btn_play).get(0).performClick();
        confirm();
        settled();
        assertEquals(1, get("/S/" + id).getJSONArray("ps").length());
    }

    @Test
    public void editTopicOnTheService() throws Exception {
        List<String> pictures = postPictures("Lighthouse", "Beacon");
        String id = collections("T", pictures).get(1);
        Activity manager = manager(3, "Ride T");
        ((EditText) manager.findViewById(R.id.topic_title)).setText("Night ride");
        ((EditText) manager.findViewById(R.id.topic_subtitle)).setText("Lights on the coast");
        manager.findViewById(R.id.topic_picture).performClick();
        // The Gallery choice starts an activity that is not run; its intent is taken and answered
        // by hand below.
        tap(manager, "Gallery");
        Intent gallery = shadowOf(manager).getNextStartedActivity();
        // LocalPhotos.taken makes the image file, and its name is resolved against the camera
        // folder.
        File cover = new File(AppResources.getCameraDir(), LocalPhotos.taken("Dusk").getFile());
        ExifInterface exif = new ExifInterface(cover.getPath());
        // EXIF stores degrees, minutes and seconds as rationals: 48/1,30/1,0/1 is 48 + 30/60 =
        // 48.5 and 2/1,15/1,0/1 is 2 + 15/60 = 2.25.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "48/1,30/1,0/1"); // 48.5 N, 2.25 E
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "2/1,15/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();
        // Returns the file as the gallery's result to the request the manager started.
        shadowOf(manager).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        assertTrue(shadowOf(manager).clickMenuItem(R.id.topic_menu_save));
        settled();
        JSONObject topic = get("/T/" + id);
        assertEquals("Night ride", topic.getString("su"));
        assertEquals("Lights on the coast", topic.getString("de"));
        assertFalse("the uploaded cover is a new picture", pictures.contains(topic.getString("cp")));
        assertEquals("the cover's place, latitude first", "48.5:2.25", topic.getString("lc"));

        manager.findViewById(R.id.edit_left_button).performClick();
        // The topic's pictures show delete icons rather than play buttons; two must be shown
        // before the first is removed and the removal confirmed.
        UiFlow.waitFor("the pictures of the topic", () -> frame() && views(manager.getWindow().getDecorView(), R.id.iv_del).size() == 2);
        views(manager.getWindow().getDecorView(), R.id.iv_del).get(0).performClick();
        confirm();
        settled();
        assertEquals(1, get("/T/" + id).getJSONArray("ps").length());
    }

    @Test
    public void pickedPictureBecomesTheTopicCover() throws Exception {
        List<String> pictures = postPictures("Lighthouse", "Beacon");
        // Only the first picture joins the topic, so the cover picked below, Beacon, is the second
        // picture and not one already in the topic.
        String id = collections("T", pictures.subList(0, 1)).get(1);
        Activity manager = manager(3, "Ride T");
        manager.findViewById(R.id.topic_picture).performClick();
        tap(manager, "My pictures");
        Intent pick = shadowOf(manager).getNextStartedActivity();
        Activity picker = UiFlow.start(pick);
        tap(picker, "Beacon");
        assertTrue(picker.isFinishing());
        // The picker's result is handed back by hand, as the system would do on finish.
        shadowOf(manager).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(shadowOf(manager).clickMenuItem(R.id.topic_menu_save));
        settled();
        // The cover saved on the service must be Beacon's picture id.
        assertEquals(pictures.get(1), get("/T/" + id).getString("cp"));
    }

    @Test
    public void deletesTheSelectedLocalPhotos() throws Exception {
        // Both photos get the default place, so neither needs a lookup.
        int dune = photo("Dune"), cliff = photo("Cliff");
        // The file path is read before the delete so its removal can be checked.
        File cliffFile = new File(AppResources.getCameraDir(), record(cliff).getFile());
        Activity grid = drawer(1);
        UiFlow.waitFor("the photos", () -> frame() && views(grid.getWindow().getDecorView(), R.id.picture_thumbnail).size() == 2);
        // Cliff was inserted last, so index 0 is Cliff, the photo selected and deleted below.
        click(views(grid.getWindow().getDecorView(), R.id.picture_thumbnail).get(0)); // the newest first
        Activity full = UiFlow.start(shadowOf(grid).getNextStartedActivity());
        assertTrue(shadowOf(full).clickMenuItem(R.id.picture_browser_select));
        // Finishing the browser returns to the grid, which then shows the delete item for the
        // selection.
        full.finish();
        UiFlow.waitFor("the delete item (and its guide)", () -> frame() && grid.findViewById(R.id.guide_delete_menu).isShown());
        assertTrue(shadowOf(grid).clickMenuItem(R.id.picture_browser_delete_picture));
        confirm();
        assertFalse(cliffFile.exists());
        // record returns null once the row is gone from the photo table.
        assertEquals(null, record(cliff));
        assertEquals("Dune", record(dune).getDescription());
    }

    /** The platform's reverse geocoding, answering every place with one address in Altona. */
    @Implements(Geocoder.class)
    public static class AltonaGeocoder {
        /**
         * Ignores the coordinates and the maximum, and returns one address with locality Altona
         * and country DE for every call.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address place = new Address(Locale.GERMANY);
            place.setAddressLine(0, "Elbchaussee 1");
            place.setLocality("Altona");
            place.setCountryCode("DE");
            return Collections.singletonList(place);
        }
    }

    @Test
    @Config(shadows = AltonaGeocoder.class)
    public void unpostedPickerReturnsTheChosenPhoto() throws Exception {
        // The photo has no place, so the picker must look it up, and the shadow geocoder answers
        // with Altona.
        int dune = photo("Dune", null);
        Activity post = newPicturesOfANewTopic();
        Intent pick = shadowOf(post).getNextStartedActivity();
        Activity picker = UiFlow.start(pick);
        UiFlow.waitFor("the place looked up", () -> "Altona".equals(record(dune).getAddressObscure()));
        click(views(picker.getWindow().getDecorView(), R.id.image).get(0)); // the picture of the card
        // The picker's result is handed to the post screen by hand.
        shadowOf(post).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The photo is not posted, so the cover is its local row id as a string.
        assertEquals(String.valueOf(dune), ((PostNewTopicActivity) post).getNewTopicCover());
    }

    @Test
    @Config(qualifiers = "h480dp") // room for a few cards only
    public void unpostedPickerKeepsTheTextOfACardFarDownTheList() throws Exception {
        List<Integer> photos = new ArrayList<>();
        // Twelve photos are more than the short screen can show at once.
        for (int i = 0; i < 12; i++) {
            photos.add(photo("Pier " + i));
        }
        Activity picker = UiFlow.start(shadowOf(newPicturesOfANewTopic()).getNextStartedActivity());
        ListView list = picker.findViewById(R.id.lv_cardsList);
        list.setSelection(11); // a jump: the cards between are never made
        // Each poll lets a frame pass, so the list can lay out position 11.
        UiFlow.waitFor("the last card", () -> frame() && list.getLastVisiblePosition() >= 11);
        // The text goes into the last shown title field; the assertion accepts any photo, so it
        // does not depend on which card that is.
        List<View> texts = views(picker.getWindow().getDecorView(), R.id.title);
        ((EditText) texts.get(texts.size() - 1)).setText("The oldest pier");
        click(views(picker.getWindow().getDecorView(), R.id.image).get(0)); // a tap on a card keeps the texts
        assertTrue(photos.stream().anyMatch(id -> "The oldest pier".equals(record(id).getDescription())));
    }

    /** From the launcher's share menu, a new topic's cover from "New pictures"; returns the topic's post screen. */
    private Activity newPicturesOfANewTopic() {
        // The GPS provider is enabled on the shadow location manager before the launcher starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity main = UiFlow.launch();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_share));
        // The share menu opens a popup window; its topic item starts the topic's post screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_topic).performClick();
        Activity post = UiFlow.start(shadowOf(app).getNextStartedActivity());
        post.findViewById(R.id.topicCoverImage).performClick();
        tap(post, "New pictures");
        return post;
    }

    /** Closes the list screen; none of the cards it made stays on the event bus. */
    @SuppressWarnings("unchecked")
    private static void closedListLeavesTheEventBus(Activity list) throws Exception {
        // The adapter keeps the cards it made in a private map; reflection reads it and the values
        // are copied into a new list before destroy, so the check still has the cards afterwards.
        Object adapter = ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.cardListView)).getAdapter()).getWrappedAdapter();
        Field cache = CardCursorAdapter.class.getDeclaredField("mInternalObjects");
        cache.setAccessible(true);
        List<Card> cards = new ArrayList<>(((Map<String, Card>) cache.get(adapter)).values());
        // A non-empty list makes sure the loop below checks at least one card.
        assertFalse(cards.isEmpty());
        // Calls the activity's onDestroy directly rather than going through a finish.
        new Instrumentation().callActivityOnDestroy(list);
        for (Card card : cards) {
            assertFalse(EventBus.getDefault().isRegistered(card));
        }
    }

    /** Opens the item of a drawer list and its manager from the detail's more button. */
    private Activity manager(int row, String title) {
        Activity list = drawer(row);
        tap(list, title);
        // Waits until the detail shows "About Ride", then finds the more button from that view's
        // root.
        shows(list.findViewById(R.id.content_frame), "About Ride").getRootView().findViewById(R.id.draggable_more).performClick();
        return UiFlow.start(shadowOf(list).getNextStartedActivity());
    }

    private PictureRecord record(int id) {
        // The cursor is closed by try-with-resources; with no row for the id, null is returned.
        try (Cursor cursor = new TableDao(app, new PhotoTable()).query(PhotoQuery.byId((long) id))) {
            return cursor.moveToFirst() ? PictureRecord.fromCursor(cursor) : null;
        }
    }

    private void newSeries(Activity picker, String title, String description) {
        // The add item opens a popup with two text fields, taken in view order as title, then
        // description.
        assertTrue(shadowOf(picker).clickMenuItem(R.id.menu_add));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        List<View> edits = views(popup, EditText.class);
        ((EditText) edits.get(0)).setText(title);
        ((EditText) edits.get(1)).setText(description);
        // The OK button is found by its text, so it depends on the R.string.ok resource.
        withText(popup, app.getString(R.string.ok)).performClick();
        UiFlow.idle();
    }

    /** Two series or topics of the pictures, made and followed through the app's client. */
    private List<String> collections(String kind, List<String> pictureIds) {
        List<String> ids = new ArrayList<>();
        // Makes two collections per call, "Walk <kind>" and "Ride <kind>", each over all the given
        // pictures and described as "About Walk" or "About Ride", and follows each with a second
        // request.
        for (String title : new String[] {"Walk", "Ride"}) {
            Playlist playlist = new Playlist();
            playlist.setId(title + " " + kind);
            playlist.setDescription("About " + title);
            playlist.setSongIds(pictureIds);
            playlist.asPlaylist();
            ApiRequest<Playlist, JSONObject, JSONObject> create = new ApiRequest<>(app);
            create.setApiPath("/" + kind);
            create.setBody(playlist);
            // optString does not throw when the reply has no id.
            ids.add(ServiceCalls.send(create, client::postPlaylist).optString("id"));
            ResourceRef ref = new ResourceRef();
            ref.setId(ids.get(ids.size() - 1));
            // Series follows use type 3; every other kind uses 4.
            ref.setType("S".equals(kind) ? 3 : 4);
            ApiRequest<ResourceRef, JSONObject, JSONObject> follow = new ApiRequest<>(app);
            follow.setApiPath("/W");
            follow.setBody(ref);
            ServiceCalls.send(follow, client::postResourceRef);
        }
        return ids;
    }

    private JSONObject get(String path) {
        return ServiceCalls.get(app, path);
    }

    /** Opens a row of the launcher's navigation drawer; returns the screen it starts. */
    private Activity drawer(int row) {
        Activity main = UiFlow.launch();
        ((StickyListHeadersListView) main.findViewById(R.id.list)).getWrappedList().performItemClick(null, row, row);
        return UiFlow.start(shadowOf(app).getNextStartedActivity());
    }

    /** Clicks the view (or list item) that shows the text. */
    private static void tap(Activity activity, String text) {
        click(shows(activity.getWindow().getDecorView(), text));
    }

    /** Clicks the view, or else the clickable view or list item that holds it. */
    private static void click(View v) {
        // Climbs from the view until it reaches one with a click listener or a direct child of an
        // AdapterView.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            // Without a listener the view is a list item, so the click goes through the list with
            // its position and item id.
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        // Lets the main looper run the work the click posted.
        UiFlow.idle();
    }

    private static View shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static View shows(View root, String text) {
        // frame returns true, so it can stand first in the condition and move the clock on every
        // poll.
        UiFlow.waitFor("'" + text + "' shown", () -> frame() && withText(root, text) != null);
        return withText(root, text);
    }

    /** Waits until the progress dialog on screen is gone again. */
    private static void settled() {
        // Also true when no dialog has been shown, since getLatestDialog is then not a
        // ProgressDialog.
        UiFlow.waitFor("the request to end", () -> frame() && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiFlow.idle();
    }

    /** Lets a display frame pass (the main looper's clock moves on), so views lay out what changed. */
    private static boolean frame() {
        // Each call moves the main looper's clock by 20 ms and runs what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    private static View withText(View v, String text) {
        for (View found : views(v, TextView.class)) {
            // Matches any shown text view containing the text, not only an exact match, and
            // returns the first in depth-first order.
            if (found.isShown() && ((TextView) found).getText().toString().contains(text)) {
                return found;
            }
        }
        return null;
    }

    private static List<View> views(View v, int id) {
        List<View> out = new ArrayList<>();
        for (View found : views(v, View.class)) {
            // Only shown views count, so hidden or recycled copies with the same id are skipped.
            if (found.getId() == id && found.isShown()) {
                out.add(found);
            }
        }
        return out;
    }

    private static List<View> views(View v, Class<?> type) {
        List<View> out = new ArrayList<>();
        // Collects in depth-first preorder, with the root itself first when it matches.
        if (type.isInstance(v)) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    /** Posts photos with the app's PostService and runs the services it starts; returns their picture ids. */
    private List<String> postPictures(String... texts) throws Exception {
        ArrayList<Integer> records = new ArrayList<>();
        for (String text : texts) {
            records.add(photo(text));
        }
        return LocalPhotos.post(records);
    }

    /** A photo as the camera leaves it: a JPEG in the camera folder and its row in the photo table. */
    private int photo(String text) throws Exception {
        return photo(text, "Hamburg");
    }

    /** A photo as the camera leaves it, of a known place or (null) of one not looked up yet. */
    private int photo(String text, String place) throws Exception {
        PictureRecord record = LocalPhotos.taken(text);
        // Status 0 and the current access key are set before insert; with place "Hamburg" the
        // address is "Pier 3, Hamburg", the obscure address "Hamburg" and the country "DE", while
        // null leaves all three empty.
        record.setStatus(0);
        record.setAccessKey(AppSettings.getInstance(app).getAccessKey());
        record.setAddress(place == null ? "" : "Pier 3, " + place);
        record.setAddressObscure(place == null ? "" : place);
        record.setCountryCode(place == null ? "" : "DE");
        return LocalPhotos.insert(record);
    }
}
