// Stand-in for Google Maps Android API v2's com.google.android.gms.maps.GoogleMap (2014 Play services, the getMap()
// era; not served, and a map is a renderer): draws nothing, but keeps what a person would see - its markers (added,
// removed, moved, hidden, re-iconed) and its camera (target and zoom; animateCamera moves it at once and tells the
// camera-change listener afterwards on the main looper). The projection is computed from the camera and the map
// view's size, a snapshot is a bitmap of the view's size, and the my-location layer shows the device's last fix.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private View mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private CameraPosition mCameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private boolean mMyLocationEnabled;

    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMyLocationButtonClickListener mOnMyLocationButtonClickListener;

    GoogleMap(View view) {
        mView = view;
    }

    /** The map fragment made a new view for this map. */
    void setView(View view) {
        mView = view;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    /** The device location the my-location layer shows: the newer last fix of GPS and network; null while the layer is off. */
    public Location getMyLocation() {
        if (!mMyLocationEnabled) return null;
        LocationManager locationManager =
                (LocationManager) mView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return null;
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gps == null) return network;
        if (network == null) return gps;
        return network.getTime() > gps.getTime() ? network : gps;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /** Moves the camera (a bounds move needs the laid-out view) and then tells the camera-change listener. */
    public void animateCamera(CameraUpdate update) {
        final CameraPosition position = update.apply(mView.getWidth(), mView.getHeight(), density());
        mCameraPosition = position;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraChangeListener != null) mOnCameraChangeListener.onCameraChange(position);
            }
        });
    }

    public Projection getProjection() {
        return new Projection(mCameraPosition, mView.getWidth(), mView.getHeight(), density());
    }

    private float density() {
        return mView.getResources().getDisplayMetrics().density;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mMarkers, options);
        mMarkers.add(marker);
        return marker;
    }

    /** Stand-in only (the map would draw them): the markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(mMarkers));
    }

    /**
     * Stand-in only (the map's touch handling): a tap on a marker. A visible marker on this map goes to the marker
     * click listener; unless the listener returns true, the camera then moves to the marker. Returns whether the
     * tap hit a marker.
     */
    public boolean deliverMarkerClick(Marker marker) {
        if (!mMarkers.contains(marker) || !marker.isVisible()) return false;
        if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker)) return true;
        animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), mCameraPosition.zoom));
        return true;
    }

    /**
     * Stand-in only (the map's touch handling): a tap on the my-location button, which shows while the my-location
     * layer and the button are on. It goes to the button click listener; unless the listener returns true, the camera
     * then moves to the device location, if one is known. Returns whether the button was there to tap.
     */
    public boolean deliverMyLocationButtonClick() {
        if (!mMyLocationEnabled || !mUiSettings.isMyLocationButtonEnabled()) return false;
        if (mOnMyLocationButtonClickListener != null && mOnMyLocationButtonClickListener.onMyLocationButtonClick()) {
            return true;
        }
        Location location = getMyLocation();
        if (location != null) {
            animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), mCameraPosition.zoom));
        }
        return true;
    }

    /** Answers on the main looper with a bitmap of the map view's size (null while the view has no size). */
    public void snapshot(final SnapshotReadyCallback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (mView.getWidth() > 0 && mView.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
                    mView.draw(new Canvas(bitmap));
                }
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        mOnMyLocationButtonClickListener = listener;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
