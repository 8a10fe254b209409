package com.caltano.activity.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.caltano.AppSettings;
import com.caltano.LocalPhotos;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.business.ServiceCalls;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.service.post.PostService;
import com.caltano.stubserver.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Posting local pictures alone, into a series or a topic from the launcher's share button, through
 * PostService, UploadService and ConfirmService against the web service stand-in, and comments from the
 * detail views the drawer's lists open.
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
        assertFalse("next with no picture selected", post.findViewById(R.id.step_next).isEnabled());
        select(post, 2);
        click(post, R.id.step_next);
        ((EditText) view(post, R.id.title)).setText("Harbour at dawn");
        click(post, R.id.description); // show the place coarse
        click(post, R.id.step_next);
        confirm();
        assertEquals(4, status(a));
        assertEquals(4, status(b));
        notified("Uploading 2 pictures", "Caltano (2 Posted)");
        Activity mine = drawer(2);
        shows(mine, "Harbour at dawn");
        shows(mine, "Altona(DE)"); // the coarse place chosen for it
    }

    @Test
    public void refusedUploadLeavesTheRowFailed() throws Exception {
        server.setRefuseUploads(true);
        int a = photo("Storm");
        Activity post = share(R.id.item_pictures);
        select(post, 1);
        click(post, R.id.step_next);
        click(post, R.id.step_next);
        confirm();
        assertEquals(-2, status(a));
        notified("Uploading 1 picture", "Upload failed");
    }

    @Test
    public void newSeriesThenIntoIt() throws Exception {
        int a = photo("Quay"), b = photo("Crane");
        Activity create = share(R.id.item_series);
        assertFalse("next with an empty series title", create.findViewById(R.id.step_next).isEnabled());
        ((EditText) view(create, R.id.seriesSubEdit)).setText("Docks 100%"); // a "%" in the name is only text
        click(create, R.id.step_next);
        select(create, 1);
        click(create, R.id.step_next);
        click(create, R.id.step_next);
        confirm();
        assertEquals(4, status(b)); // the grid lists the newest first
        assertEquals(0, status(a));
        shows(drawer(4), "Docks 100%");

        postInto(R.id.item_series, "Docks 100%");
        assertEquals(4, status(a));
        reads(drawer(4), R.id.footer, "2"); // pictures in the series
    }

    @Test
    public void newTopicThenIntoIt() throws Exception {
        int a = photo("Lighthouse"), b = photo("Beacon");
        Activity create = share(R.id.item_topic);
        ((EditText) view(create, R.id.topicSubEdit)).setText("Coast");
        assertFalse("next without a cover", create.findViewById(R.id.step_next).isEnabled());
        click(create, R.id.topicCoverImage);
        tap(create, "New pictures");
        Intent pick = shadowOf(create).getNextStartedActivity();
        Activity unposted = UiFlow.start(pick);
        tap(unposted, "Lighthouse");
        shadowOf(create).receiveResult(pick, shadowOf(unposted).getResultCode(), shadowOf(unposted).getResultIntent());
        click(create, R.id.step_next);
        select(create, 1);
        click(create, R.id.step_next);
        click(create, R.id.step_next);
        confirm();
        assertEquals(4, status(a));
        assertEquals(4, status(b));
        shows(drawer(3), "Coast");

        int c = photo("Dune");
        postInto(R.id.item_topic, "Coast");
        assertEquals(4, status(c));
        reads(drawer(3), R.id.mini_footer, "3"); // pictures in the topic
    }

    @Test
    public void commentOnAPictureAndASeries() throws Exception {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(photo("Lantern"));
        ids.add(photo("Rope"));
        assertTrue(PostService.postSeries(app, ids, null, "Knots", "Sailing knots"));
        UiFlow.runServices();

        Activity pictures = drawer(2);
        tap(pictures, "Rope"); // the newest comes first
        click(pictures, R.id.picture_toolbar_toggle_button);
        comment(pictures, "Bright one");
        listed(pictures, "Bright one");
        reads(pictures, R.id.picture_toolbar_comment_count, "1");
        onService("/C?pd=" + LocalPhotos.column(ids.get(1), "picture_id"), "Bright one");

        Activity series = drawer(4);
        tap(series, "Knots");
        click(series, R.id.btn_series_attrs_more);
        comment(series, "Neat set");
        listed(series, "Neat set");
        reads(series, R.id.tv_series_comment_count, "1");
        onService("/C?pt=3&pi=" + LocalPhotos.column(ids.get(1), "series_id"), "Neat set");
    }

    /** The service's answer to a GET through the app's client comes to hold the text (a comment is sent unawaited). */
    private void onService(String path, String text) {
        long end = System.currentTimeMillis() + 10000;
        String answer;
        while (!(answer = ServiceCalls.get(app, path).toString()).contains(text) && System.currentTimeMillis() < end) {
            UiFlow.idle();
        }
        assertTrue(path + " lacks " + text, answer.contains(text));
    }

    /** Posts the newest photo into the existing series or topic (item) of this name from the launcher's share button. */
    private void postInto(int item, String name) {
        Activity post = share(R.id.item_pictures);
        select(post, 1);
        click(post, R.id.step_next);
        click(post, item);
        tap(post, name);
        click(post, R.id.step_next);
        confirm();
    }

    /** Writes a comment on the PostCommentActivity the detail opened and hands its result back. */
    private void comment(Activity detail, String text) {
        UiFlow.settle(); // the detail's own comment load, which rewrites its first page, is answered first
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
        UiFlow.runServices();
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
        await("pictures to select", () -> views(post.getWindow().getDecorView(), R.id.picture_check_box).size() >= count);
        for (View box : views(post.getWindow().getDecorView(), R.id.picture_check_box).subList(0, count)) {
            box.performClick();
        }
        await("the selection", () -> post.findViewById(R.id.step_next).isEnabled());
    }

    private static void click(Activity activity, int id) {
        view(activity, id).performClick();
        UiFlow.idle();
    }

    /** Confirms the posting dialog and runs the services it starts. */
    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiFlow.runServices();
    }

    /** Clicks the list row (or else the clickable view) that shows the text. */
    private static void tap(Activity activity, String text) {
        shows(activity, text);
        View clickable = null;
        for (View v = withText(activity.getWindow().getDecorView(), text, true); v.getParent() instanceof View; v = (View) v.getParent()) {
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
        await("a row '" + text + "' on " + activity.getClass().getSimpleName(), () -> listed(activity.getWindow().getDecorView(), text));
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
        await("'" + text + "' on " + activity.getClass().getSimpleName(),
                () -> withText(activity.getWindow().getDecorView(), text, true) != null);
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

    /**
     * Waits until the first shown text view with the id reads the text. A list whose loader missed the reply's change
     * (its row read just before the reply was stored) is pulled to refresh once, as a user would.
     */
    private static void reads(Activity activity, int id, String text) {
        BooleanSupplier reads = () -> text.equals(((TextView) view(activity, id)).getText().toString());
        for (int i = 0; i < 100 && !reads.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!reads.getAsBoolean() && activity instanceof OnRefreshListener) {
            ((OnRefreshListener) activity).onRefreshStarted(null);
        }
        await(activity.getResources().getResourceEntryName(id) + " = " + text, reads);
    }

    /** The first shown view with the id. */
    private static View view(Activity activity, int id) {
        await("view " + id, () -> !views(activity.getWindow().getDecorView(), id).isEmpty());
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

    /** UiFlow.waitFor with the main looper's clock moving on, so posted layout passes (list rows rebound) run too. */
    private static void await(String what, BooleanSupplier condition) {
        UiFlow.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** A notification with this title and text is on the status bar. */
    private void notified(String title, String text) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    && text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return;
            }
        }
        throw new AssertionError("no notification " + title + ": " + text);
    }

    private int status(int id) {
        return Integer.parseInt(LocalPhotos.column(id, "status"));
    }

    /** A photo as the camera leaves it: a JPEG in the app's camera folder and its row in the photo table. */
    private int photo(String text) throws Exception {
        PictureRecord record = LocalPhotos.taken(text);
        record.setStatus(0);
        record.setObscure(0);
        record.setOrientation(0);
        record.setAccessKey(AppSettings.getInstance(app).getAccessKey());
        record.setAddress("Pier 3, Hamburg");
        record.setAddressObscure("Altona");
        record.setCountryCode("DE");
        return LocalPhotos.insert(record);
    }
}
