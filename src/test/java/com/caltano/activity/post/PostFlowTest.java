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
import android.widget.AbsListView;

import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.UiFlow;
import com.caltano.business.ServiceCalls;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Posting (J21-J23, J50-J52) from the launcher against the web service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostFlowTest {

    private Application app;

    @Before
    public void freshStart() {
        UiFlow.fresh();
        app = RuntimeEnvironment.getApplication();
        ServiceCalls.startAnonymously(app);
        AppSettings.getInstance(app).dismissGuide();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @org.junit.Ignore @Test
    public void postPicturesAlone() throws Exception {
        int a = photo("Harbour"), b = photo("Pier");
        PostPicturesActivity post = openPost(R.id.item_pictures);
        View next = post.findViewById(R.id.step_next);
        assertFalse("next with no picture selected", next.isEnabled());
        selectAll(post);
        assertTrue(next.isEnabled());
        next.performClick();
        UiFlow.idle();
        android.widget.EditText text = (android.widget.EditText) waitView(post, R.id.title);
        text.setText("Harbour at dawn");
        next.performClick();
        confirm();
        runServices();
        assertEquals(4, status(a));
        assertEquals(4, status(b));
        shows(drawer(2), "Harbour at dawn");
        shows(drawer(2), "Pier");
    }

    /** Opens a row of the launcher's navigation drawer; returns the activity it starts. */
    private Activity drawer(int row) {
        Activity main = UiFlow.launch();
        se.emilsjolander.stickylistheaders.StickyListHeadersListView list = (se.emilsjolander.stickylistheaders.StickyListHeadersListView) main.findViewById(R.id.list);
        list.getWrappedList().performItemClick(null, row, row);
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("DRAWER -> " + next);
        return UiFlow.start(next);
    }

    /** Waits until a text view on screen holds the text. */
    private static void shows(Activity activity, String text) {
        UiFlow.waitFor("'" + text + "' on " + activity.getClass().getSimpleName(), () -> hasText(activity.getWindow().getDecorView(), text));
    }

    private static boolean hasText(View v, String text) {
        return withText(v, text) != null;
    }

    private static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void postIntoNewSeriesThenIntoIt() throws Exception {
        int a = photo("Quay"), b = photo("Crane");
        PostBaseActivity create = openPost(R.id.item_series);
        View next = create.findViewById(R.id.step_next);
        assertFalse("next with an empty series title", next.isEnabled());
        ((android.widget.EditText) waitView(create, R.id.seriesSubEdit)).setText("Docks");
        next.performClick();
        UiFlow.idle();
        select(create, 1);
        next.performClick();
        UiFlow.idle();
        next.performClick();
        confirm();
        runServices();
        assertEquals(0, status(a));
        assertEquals(4, status(b)); // the grid lists the newest first
        shows(drawer(4), "Docks");

        PostBaseActivity post = openPost(R.id.item_pictures);
        select(post, 1);
        next = post.findViewById(R.id.step_next);
        next.performClick();
        UiFlow.idle();
        waitView(post, R.id.item_series).performClick();
        UiFlow.idle();
        tap(post, "Docks");
        next.performClick();
        confirm();
        runServices();
        assertEquals(4, status(a));
        dump(drawer(4).getWindow().getDecorView(), "");
    }

    /** Clicks the card (or other clickable view) that shows the text. */
    private static void tap(Activity activity, String text) {
        shows(activity, text);
        View v = withText(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        UiFlow.idle();
    }

    private void select(Activity post, int count) {
        UiFlow.waitFor("pictures in the grid", () -> views(post.getWindow().getDecorView(), R.id.picture_check_box).size() >= count);
        java.util.List<View> boxes = views(post.getWindow().getDecorView(), R.id.picture_check_box);
        for (View box : boxes.subList(0, count)) {
            box.performClick();
        }
        UiFlow.waitFor("selection", () -> post.findViewById(R.id.step_next).isEnabled());
    }

    private void selectAll(PostPicturesActivity post) {
        AbsListView grid = (AbsListView) post.findViewById(R.id.grid_photo);
        UiFlow.waitFor("pictures in the grid", () -> grid.getChildCount() > 0);
        java.util.List<View> boxes = views(grid, R.id.picture_check_box);
        for (View box : boxes) {
            box.performClick();
        }
        UiFlow.waitFor("selection", () -> post.findViewById(R.id.step_next).isEnabled());
    }

    private static View waitView(Activity activity, int id) {
        UiFlow.waitFor("view " + id, () -> !views(activity.getWindow().getDecorView(), id).isEmpty());
        return views(activity.getWindow().getDecorView(), id).get(0);
    }

    private static java.util.List<View> views(View root, int id) {
        java.util.List<View> out = new java.util.ArrayList<>();
        if (root.getId() == id && root.isShown()) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiFlow.idle();
    }

    private int status(int id) {
        try (Cursor c = new TableDao(app, new PhotoTable()).query3(PhotoQuery.byId((long) id))) {
            assertTrue(c.moveToFirst());
            return c.getInt(c.getColumnIndex("status"));
        }
    }

    /** Runs the services the app started, as Android does (create, handle the intent, destroy), until none is left. */
    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                UiFlow.idle();
                Thread.sleep(20);
                continue;
            }
            System.out.println("SERVICE " + next.getAction());
            Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(next.getComponent().getClassName());
            Robolectric.buildIntentService(type, next).create().handleIntent().destroy();
            end = System.currentTimeMillis() + 2000;
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T openPost(int item) {
        Activity main = UiFlow.launch();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_share));
        UiFlow.idle();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(item).performClick();
        return (T) UiFlow.start(shadowOf(app).getNextStartedActivity());
    }

    private static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " en=" + v.isEnabled()
            + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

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
        record.setLatitude("53.54");
        record.setLongitude("9.98");
        record.setAddress("Pier 3");
        record.setAddressObscure("Pier");
        record.setCountryCode("DE");
        record.setDescription(text);
        record.setTimestamp(String.valueOf(System.currentTimeMillis()));
        return Integer.parseInt(new TableDao(app, new PhotoTable()).insert3(record).getLastPathSegment());
    }
}
