package com.caltano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.business.ServiceCalls;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.service.post.PostService;
import com.caltano.fragment.ExploreFragment;
import com.caltano.fragment.explore.RMapFragment;
import com.google.android.gms.maps.GoogleMap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The Explore tab as a user reaches it: a fresh start with pictures posted through the app's PostService, a device
 * location fix, the launcher opened and the Explore tab tapped. Each flow works around a place of its own (one degree
 * apart), away from the pictures other tests leave on the shared service.
 */
public final class ExploreFlow {

    private static int places;

    /** The centre of this flow's place. */
    public final double lat = 40 + places;
    public final double lng = 10 + places++;
    public final Application app = RuntimeEnvironment.getApplication();
    public FragmentActivity main;
    public ExploreFragment explore;
    public RMapFragment mapFragment;
    public GoogleMap map;

    public ExploreFlow() {
        UiFlow.fresh();
        ServiceCalls.startAnonymously(app);
        AppSettings.getInstance(app).dismissGuide();
    }

    /** Posts a picture taken north/east (degrees) of the centre as the post screen does; returns its picture id. */
    @SuppressWarnings("unchecked")
    public String post(double north, double east, String text) throws Exception {
        File file = new File(AppResources.getCameraDir(), System.nanoTime() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PictureRecord record = new PictureRecord();
        record.setFile(file.getName());
        record.setCapTime(String.valueOf(System.currentTimeMillis()));
        record.setLatitude(String.valueOf(lat + north));
        record.setLongitude(String.valueOf(lng + east));
        record.setAddress(text);
        record.setAddressObscure(text);
        record.setCountryCode("DE");
        record.setDescription(text);
        record.setTimestamp(String.valueOf(System.currentTimeMillis()));
        long id = Long.parseLong(new TableDao(app, new PhotoTable()).insert3(record).getLastPathSegment());
        PostService.postPictures(app, new ArrayList<>(Collections.singletonList((int) id)));
        for (int idle = 0; idle < 50; idle++) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                UiFlow.idle();
                Thread.sleep(20);
                continue;
            }
            Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(next.getComponent().getClassName());
            Robolectric.buildIntentService(type, next).create().handleIntent();
            idle = 0;
        }
        try (Cursor cursor = new TableDao(app, new PhotoTable()).query3(PhotoQuery.byId(id))) {
            cursor.moveToFirst();
            return PictureRecord.fromCursor(cursor).getPictureId();
        }
    }

    /** Gives the device a GPS fix north/east (degrees) of the centre, starts the launcher and taps the Explore tab. */
    public ExploreFlow open(double north, double east) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat + north);
        fix.setLongitude(lng + east);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        main = (FragmentActivity) UiFlow.launch();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.pager_sliding_tab_strip)).getChildAt(0)).getChildAt(0).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExploreFragment) {
                explore = (ExploreFragment) fragment;
            }
        }
        mapFragment = (RMapFragment) explore.getChildFragmentManager().findFragmentById(R.id.map_view_frame);
        map = mapFragment.getMap();
        UiFlow.waitFor("map at the fix", () -> map.getCameraPosition().target.latitude == fix.getLatitude());
        return this;
    }

    /** Taps a button of the Explore tab's floating menu, expanding the menu first. */
    public void tapMenu(int id) {
        main.findViewById(R.id.button_expand).performClick();
        UiFlow.idle();
        main.findViewById(id).performClick();
        UiFlow.idle();
    }

    /** The titles of the picture cards the Explore list holds, each card drawn by the list's adapter. */
    public List<String> titles() {
        ListView list = (ListView) explore.getView().findViewById(R.id.list_cards);
        List<String> titles = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            View title = list.getAdapter().getView(i, null, list).findViewById(R.id.title);
            if (title != null) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        Collections.sort(titles);
        return titles;
    }

    /** Waits until the Explore list shows exactly these titles (sorted). */
    public void waitForTitles(String... expected) {
        List<String> wanted = new ArrayList<>(List.of(expected));
        Collections.sort(wanted);
        UiFlow.waitFor("list " + wanted, () -> titles().equals(wanted));
    }
}
