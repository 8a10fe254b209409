package com.caltano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltano.business.ServiceCalls;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.fragment.ExploreFragment;
import com.caltano.fragment.explore.RMapFragment;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
    public String post(double north, double east, String text) throws Exception {
        PictureRecord record = LocalPhotos.taken(text);
        record.setLatitude(String.valueOf(lat + north));
        record.setLongitude(String.valueOf(lng + east));
        record.setAddress(text);
        record.setAddressObscure(text);
        record.setCountryCode("DE");
        return LocalPhotos.post(List.of(LocalPhotos.insert(record))).get(0);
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
