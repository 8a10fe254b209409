package com.caltano.activity.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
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
import com.caltano.business.service.post.PostService;
import com.caltano.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Posting local pictures (J21) alone, into a series (J22) or a topic (J23) from the launcher's share button, through
 * PostService, UploadService and ConfirmService (J50-J52) against the web service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PostFlowTest {

    private Application app;
    private StubServer server;

    @Before
    public void freshStart() {
        server = UiFlow.fresh();
        server.setRefuseUploads(false);
        app = RuntimeEnvironment.getApplication();
        ServiceCalls.startAnonymously(app);
        AppSettings.getInstance(app).dismissGuide();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void picturesAlone() throws Exception {
        int a = photo("Harbour"), b = photo("Pier");
        Activity post = share(R.id.item_pictures);
        View next = post.findViewById(R.id.step_next);
        assertFalse("next with no picture selected", next.isEnabled());
        select(post, 2);
        next.performClick();
        UiFlow.idle();
        ((EditText) view(post, R.id.title)).setText("Harbour at dawn");
        next.performClick();
        confirm();
        runServices();
        assertEquals(4, status(a));
        assertEquals(4, status(b));
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) System.out.println("NOTE " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + " | " + n.tickerText);
        shows(drawer(2), "Harbour at dawn");
    }

    @Test
    public void refusedUploadLeavesTheRowFailed() throws Exception {
        server.setRefuseUploads(true);
        int a = photo("Storm");
        Activity post = share(R.id.item_pictures);
        select(post, 1);
        post.findViewById(R.id.step_next).performClick();
        UiFlow.idle();
        post.findViewById(R.id.step_next).performClick();
        confirm();
        runServices();
        assertEquals(-2, status(a));
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) System.out.println("NOTE " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + " | " + n.tickerText);
    }

    @Test
    public void newSeriesThenIntoIt() throws Exception {
        int a = photo("Quay"), b = photo("Crane");
        Activity create = share(R.id.item_series);
        View next = create.findViewById(R.id.step_next);
        assertFalse("next with an empty series title", next.isEnabled());
        ((EditText) view(create, R.id.seriesSubEdit)).setText("Docks");
        next.performClick();
        UiFlow.idle();
        select(create, 1);
        next.performClick();
        UiFlow.idle();
        next.performClick();
        confirm();
        runServices();
        assertEquals(4, status(b)); // the grid lists the newest first
        assertEquals(0, status(a));
        shows(drawer(4), "Docks");

        Activity post = share(R.id.item_pictures);
        select(post, 1);
        next = post.findViewById(R.id.step_next);
        next.performClick();
        UiFlow.idle();
        view(post, R.id.item_series).performClick();
        UiFlow.idle();
        tap(post, "Docks");
        next.performClick();
        confirm();
        runServices();
        assertEquals(4, status(a));
        reads(drawer(4), R.id.footer, "2"); // pictures in the series
    }

    @Test
    public void newTopicThenIntoIt() throws Exception {
        int a = photo("Lighthouse"), b = photo("Beacon");
        Activity create = share(R.id.item_topic);
        View next = create.findViewById(R.id.step_next);
        ((EditText) view(create, R.id.topicSubEdit)).setText("Coast");
        assertFalse("next without a cover", next.isEnabled());
        view(create, R.id.topicCoverImage).performClick();
        UiFlow.idle();
        tap(create, "New pictures");
        Intent pick = shadowOf(create).getNextStartedActivity();
        Activity unposted = UiFlow.start(pick);
        tap(unposted, "Lighthouse");
        shadowOf(create).receiveResult(pick, shadowOf(unposted).getResultCode(), shadowOf(unposted).getResultIntent());
        UiFlow.idle();
        assertTrue(next.isEnabled());
        next.performClick();
        UiFlow.idle();
        select(create, 1);
        next.performClick();
        UiFlow.idle();
        next.performClick();
        confirm();
        runServices();
        assertEquals(4, status(a));
        assertEquals(4, status(b));
        shows(drawer(3), "Coast");

        int c = photo("Dune");
        Activity post = share(R.id.item_pictures);
        select(post, 1);
        next = post.findViewById(R.id.step_next);
        next.performClick();
        UiFlow.idle();
        view(post, R.id.item_topic).performClick();
        UiFlow.idle();
        tap(post, "Coast");
        next.performClick();
        confirm();
        runServices();
        assertEquals(4, status(c));
        reads(drawer(3), R.id.mini_footer, "3"); // pictures in the topic
    }

    @Test
    public void commentOnAPictureAndASeries() throws Exception {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(photo("Lantern"));
        ids.add(photo("Rope"));
        server.setLogging(true);
        assertTrue(PostService.postSeries(app, ids, null, "Knots", "Sailing knots"));
        runServices();

        Activity pictures = drawer(2);
        tap(pictures, "Rope"); // the newest comes first
        view(pictures, R.id.picture_toolbar_toggle_button).performClick();
        comment(pictures, "Bright one");
        listed(pictures, "Bright one");
        reads(pictures, R.id.picture_toolbar_comment_count, "1");
        pictures = drawer(2);
        tap(pictures, "Rope");
        listed(pictures, "Bright one");
        reads(pictures, R.id.picture_toolbar_comment_count, "1");

        Activity series = drawer(4);
        tap(series, "Knots");
        view(series, R.id.btn_series_attrs_more).performClick();
        comment(series, "Neat set");
        listed(series, "Neat set");
        reads(series, R.id.tv_series_comment_count, "1");
    }

    /** Writes a comment on the PostCommentActivity the detail opened and hands its result back. */
    private void comment(Activity detail, String text) {
        Intent open = UiFlow.started(PostCommentActivity.class);
        Activity write = UiFlow.start(open);
        ((EditText) write.findViewById(R.id.post_comment_edittext)).setText(text);
        write.findViewById(R.id.step_next).performClick();
        assertTrue(write.isFinishing());
        shadowOf(detail).receiveResult(open, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        UiFlow.idle();
    }

    /** The launcher's share button and an item of the popup it opens; returns the posting screen. */
    private Activity share(int item) {
        Activity main = UiFlow.launch();
        runServices();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_share));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return UiFlow.start(shadowOf(app).getNextStartedActivity());
    }

    /** Opens a row of the launcher's navigation drawer; returns the screen it starts. */
    private Activity drawer(int row) {
        Activity main = UiFlow.launch();
        ((StickyListHeadersListView) main.findViewById(R.id.list)).getWrappedList().performItemClick(null, row, row);
        return UiFlow.start(shadowOf(app).getNextStartedActivity());
    }

    /** Ticks the first count pictures of the grid on screen. */
    private static void select(Activity post, int count) {
        UiFlow.waitFor("pictures to select", () -> views(post.getWindow().getDecorView(), R.id.picture_check_box).size() >= count);
        for (View box : views(post.getWindow().getDecorView(), R.id.picture_check_box).subList(0, count)) {
            box.performClick();
        }
        UiFlow.waitFor("the selection", () -> post.findViewById(R.id.step_next).isEnabled());
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiFlow.idle();
    }

    /** Clicks the list row (or else the clickable view) that shows the text. */
    private static void tap(Activity activity, String text) {
        shows(activity, text);
        View clickable = null;
        for (View v = withText(activity.getWindow().getDecorView(), text); v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                clickable = v;
                break;
            }
            if (clickable == null && v.hasOnClickListeners()) {
                clickable = v;
            }
        }
        clickable.performClick();
        UiFlow.idle();
    }

    /** Waits until a list on screen holds a row showing the text (rows below the fold included). */
    private static void listed(Activity activity, String text) {
        UiFlow.waitFor("a row '" + text + "' on " + activity.getClass().getSimpleName(), () -> listed(activity.getWindow().getDecorView(), text));
    }

    private static boolean listed(View v, String text) {
        if (v instanceof AdapterView && v.isShown()) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (row != null && withText(row, text, false) != null) {
                    return true;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (listed(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void shows(Activity activity, String text) {
        UiFlow.waitFor("'" + text + "' on " + activity.getClass().getSimpleName(),
                () -> withText(activity.getWindow().getDecorView(), text) != null);
    }

    private static View withText(View v, String text) {
        return withText(v, text, true);
    }

    private static View withText(View v, String text, boolean shown) {
        if (v instanceof TextView && (!shown || v.isShown()) && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text, shown);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the first shown text view with the id reads the text. */
    private static void reads(Activity activity, int id, String text) {
        UiFlow.waitFor(activity.getResources().getResourceEntryName(id) + " = " + text,
                () -> text.equals(((TextView) view(activity, id)).getText().toString()));
    }

    /** The first shown view with the id. */
    private static View view(Activity activity, int id) {
        UiFlow.waitFor("view " + id, () -> !views(activity.getWindow().getDecorView(), id).isEmpty());
        return views(activity.getWindow().getDecorView(), id).get(0);
    }

    private static List<View> views(View v, int id) {
        List<View> out = new ArrayList<>();
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }

    private static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " en=" + v.isEnabled()
            + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    /** Runs the services the app started as Android does (create, handle the intent, destroy) until none is left. */
    @SuppressWarnings("unchecked")
    private void runServices() {
        UiFlow.idle();
        for (long quiet = System.currentTimeMillis() + 1500; System.currentTimeMillis() < quiet; ) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                UiFlow.waitFor("a moment", () -> true);
                continue;
            }
            try {
                Robolectric.buildIntentService((Class<? extends IntentService>) Class.forName(next.getComponent().getClassName()), next)
                        .create().handleIntent().destroy();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            quiet = System.currentTimeMillis() + 1500;
        }
    }

    private int status(int id) {
        try (Cursor c = new TableDao(app, new PhotoTable()).query3(PhotoQuery.byId((long) id))) {
            assertTrue(c.moveToFirst());
            return c.getInt(c.getColumnIndex("status"));
        }
    }

    /** A photo as the camera leaves it: a JPEG in the app's camera folder and its row in the photo table. */
    private int photo(String text) throws Exception {
        File file = new File(AppResources.getCameraDir(), System.nanoTime() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PictureRecord record = new PictureRecord();
        record.setFile(file.getName());
        record.setStatus(0);
        record.setObscure(0);
        record.setOrientation(0);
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
