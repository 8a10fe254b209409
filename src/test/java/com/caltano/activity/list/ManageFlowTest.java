package com.caltano.activity.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.UiFlow;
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
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The signed-in account's lists and their management (J25-J31) from the launcher's drawer and the detail views, with
 * the items made on the web service stand-in through the app's own client and post service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough for every card of a list
public class ManageFlowTest {

    private Application app;
    private final IPhotoApiClient client = new IPhotoApiClient();

    @Before
    public void freshStart() {
        UiFlow.fresh().setLogging(true);
        app = RuntimeEnvironment.getApplication();
        ServiceCalls.startAnonymously(app);
        AppSettings.getInstance(app).dismissGuide();
    }

    @Test
    public void myAndFavouritePicturesOpenTheirDetail() throws Exception {
        for (String id : postPictures("Harbour", "Bridge")) {
            ApiRequest<String, JSONObject, JSONObject> like = new ApiRequest<>(app);
            like.setApiPath("/V");
            like.setBody(id);
            call(like, client::handleStringArrayRequest);
        }
        for (int row : new int[] {2, 5}) {
            Activity list = drawer(row);
            System.out.println("DBG row " + row + " " + list + " " + list.getIntent().getExtras());
            for (int i = 0; i < 100; i++) { frame(); Thread.sleep(20); }
            System.out.println("DBG count " + ((android.widget.ListView) list.findViewById(R.id.cardListView)).getCount() + " children " + ((android.widget.ListView) list.findViewById(R.id.cardListView)).getChildCount() + " h " + list.findViewById(R.id.cardListView).getHeight());
            for (View t : views(list.getWindow().getDecorView(), TextView.class)) System.out.println("DBG text '" + ((TextView) t).getText() + "' " + t.isShown());
            shows(list, "Harbour");
            tap(list, "Bridge");
            shows(list.findViewById(R.id.content_frame), "Bridge");
        }
    }

    @Test
    public void mySeriesAndFollowedSeriesOpenTheirDetail() throws Exception {
        collections("S", postPictures("Quay"));
        for (int row : new int[] {4, 7}) {
            Activity list = drawer(row);
            shows(list, "Walk S");
            tap(list, "Ride S");
            shows(list.findViewById(R.id.content_frame), "About Ride");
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
        }
    }

    @Test
    public void seriesPickerPopupMakesANewSeries() throws Exception {
        postPictures("Crane");
        FragmentActivity pictures = (FragmentActivity) drawer(2);
        tap(pictures, "Crane");
        Intent pick = new Intent(app, SeriesListActivity.class).putExtra("CATEGORY", 4); // no code starts the picker yet
        Activity picker = UiFlow.start(pick);
        newSeries(picker, "", "Cranes at work");
        assertFalse("a series without a title is refused", picker.isFinishing());
        newSeries(picker, "Cranes", "");
        assertTrue(picker.isFinishing());
        pictures.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .onActivityResult(1, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        runServices();
        shows(drawer(4), "Cranes");
    }

    private void newSeries(Activity picker, String title, String description) {
        assertTrue(shadowOf(picker).clickMenuItem(R.id.menu_add));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        List<View> edits = views(popup, EditText.class);
        ((EditText) edits.get(0)).setText(title);
        ((EditText) edits.get(1)).setText(description);
        withText(popup, app.getString(R.string.ok)).performClick();
        UiFlow.idle();
    }

    /** Two series or topics of the pictures, made and followed through the app's client. */
    private List<String> collections(String kind, List<String> pictureIds) {
        List<String> ids = new ArrayList<>();
        for (String title : new String[] {"Walk", "Ride"}) {
            Playlist playlist = new Playlist();
            playlist.setId(title + " " + kind);
            playlist.setDescription("About " + title);
            playlist.setSongIds(pictureIds);
            playlist.asPlaylist();
            ApiRequest<Playlist, JSONObject, JSONObject> create = new ApiRequest<>(app);
            create.setApiPath("/" + kind);
            create.setBody(playlist);
            ids.add(call(create, client::handleDRequest).optString("id"));
            ResourceRef ref = new ResourceRef();
            ref.setId(ids.get(ids.size() - 1));
            ref.setType("S".equals(kind) ? 3 : 4);
            ApiRequest<ResourceRef, JSONObject, JSONObject> follow = new ApiRequest<>(app);
            follow.setApiPath("/W");
            follow.setBody(ref);
            call(follow, client::handleBRequest);
        }
        return ids;
    }

    private JSONObject get(String path) {
        ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<>(app);
        request.setApiPath(path);
        return call(request, client::handleVoidM);
    }

    /** Sends a request with the app's client and waits for its success reply. */
    private static <B> JSONObject call(ApiRequest<B, JSONObject, JSONObject> request, Predicate<ApiRequest<B, JSONObject, JSONObject>> send) {
        ServiceCalls.Reply reply = new ServiceCalls.Reply();
        request.setSuccessListener(reply.success);
        request.setErrorListener(reply.error);
        assertTrue(send.test(request));
        return reply.await();
    }

    /** Opens a row of the launcher's navigation drawer; returns the screen it starts. */
    private Activity drawer(int row) {
        Activity main = UiFlow.launch();
        ((StickyListHeadersListView) main.findViewById(R.id.list)).getWrappedList().performItemClick(null, row, row);
        return UiFlow.start(shadowOf(app).getNextStartedActivity());
    }

    /** Clicks the list row (or else the clickable view) that shows the text. */
    private static void tap(Activity activity, String text) {
        View v = shows(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        UiFlow.idle();
    }

    private static View shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static View shows(View root, String text) {
        UiFlow.waitFor("'" + text + "' shown", () -> frame() && withText(root, text) != null);
        return withText(root, text);
    }

    /** Lets a display frame pass (the main looper's clock moves on), so views lay out what changed. */
    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    private static View withText(View v, String text) {
        for (View found : views(v, TextView.class)) {
            if (found.isShown() && ((TextView) found).getText().toString().contains(text)) {
                return found;
            }
        }
        return null;
    }

    private static List<View> views(View v, Class<?> type) {
        List<View> out = new ArrayList<>();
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
        assertTrue(PostService.postPictures(app, records));
        runServices();
        List<String> ids = new ArrayList<>();
        for (int record : records) {
            try (Cursor cursor = new TableDao(app, new PhotoTable()).query3(PhotoQuery.byId((long) record))) {
                assertTrue(cursor.moveToFirst());
                ids.add(PictureRecord.fromCursor(cursor).getPictureId());
            }
        }
        return ids;
    }

    /** Runs the services the app started (create, handle the intent, destroy) until none is left. */
    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
        UiFlow.idle();
        for (long quiet = System.currentTimeMillis() + 1000; System.currentTimeMillis() < quiet; ) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                UiFlow.idle();
                Thread.sleep(20);
                continue;
            }
            Robolectric.buildIntentService((Class<? extends IntentService>) Class.forName(next.getComponent().getClassName()), next)
                    .create().handleIntent().destroy();
            quiet = System.currentTimeMillis() + 1000;
        }
    }

    /** A photo as the camera leaves it: a JPEG in the camera folder and its row in the photo table. */
    private int photo(String text) throws Exception {
        File file = new File(AppResources.getCameraDir(), System.nanoTime() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PictureRecord record = new PictureRecord();
        record.setFile(file.getName());
        record.setStatus(0);
        record.setAccessKey(AppSettings.getInstance(app).getAccessKey());
        record.setCapTime(String.valueOf(System.currentTimeMillis()));
        record.setTimestamp(String.valueOf(System.currentTimeMillis()));
        record.setLatitude("53.54");
        record.setLongitude("9.98");
        record.setAddress("Pier 3, Hamburg");
        record.setAddressObscure("Hamburg");
        record.setCountryCode("DE");
        record.setDescription(text);
        return Integer.parseInt(new TableDao(app, new PhotoTable()).insert3(record).getLastPathSegment());
    }
}
