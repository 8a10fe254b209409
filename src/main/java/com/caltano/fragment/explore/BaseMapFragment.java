/*
 * Shows a Google map centred on the device and feeds its location fixes into the shared
 * AppSettings. onCreate builds the location request from AppSettings values and creates the
 * LocationClient. onStart connects the client and onStop removes updates and disconnects it, so
 * location work runs only between start and stop. Once connected, the last known location moves
 * the camera and periodic updates begin. onLocationChanged moves the camera while the flag allows
 * it, stores any fix LocationUtils.isBetterLocation accepts, and starts a background reverse
 * geocode for that fix.
 */
package com.caltano.fragment.explore;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.util.LocationUtils;
import com.caltano.util.LogUtils;

public class BaseMapFragment extends SupportMapFragment implements
		ConnectionCallbacks, OnConnectionFailedListener, LocationListener {
	private static final String TAG = "com.rn.fragment.explore.GMapFragment";

	private LocationClient locationClient;
	private LocationRequest mLocationRequest;

	/**
	 * Stays true until the first update recentres the map; while it is true, both onConnected and
	 * onLocationChanged animate the camera to the fix. It is saved and restored with instance
	 * state.
	 */
	boolean mUpdatesRequested = true;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		LogUtils.logDebug(TAG, "onActivityCreated");
		// getMap returns null when the map is not available, and then no map settings are applied.
		final GoogleMap map = getMap();
		if (map != null) {
			map.setMyLocationEnabled(true);

			map.getUiSettings().setRotateGesturesEnabled(true);
			map.getUiSettings().setZoomControlsEnabled(true);
			map.getUiSettings().setCompassEnabled(true);
			map.getUiSettings().setMyLocationButtonEnabled(true);
			map.getUiSettings().setTiltGesturesEnabled(true);
		}
	}

	/*
	 * Called by Location Services when the request to connect the client
	 * finishes successfully. At this point, you can request the current
	 * location or start periodic updates
	 */
	@Override
	public void onConnected(Bundle arg0) {
		LogUtils.logDebug(TAG, "location client connected.");
		// Get the current location
		Location currentLocation = locationClient.getLastLocation();
		// The camera moves only when there is a last known location, a map, and no recentre has
		// happened yet.
		if (currentLocation != null && getMap() != null && mUpdatesRequested) {
			AppSettings settings = AppSettings.getInstance();

			getMap().animateCamera(
					CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation
							.getLatitude(), currentLocation.getLongitude()),
							settings.getLocationZoomLevel()));
		}

		// Updates are requested on every connect whether or not the camera moved; onStop removes
		// them again.
		locationClient.requestLocationUpdates(mLocationRequest, this);
	}

	/*
	 * Called by Location Services if the attempt to Location Services
	 * fails.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		LogUtils.logWarning(TAG, "location client connect failed "
				+ connectionResult.getErrorCode());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.logDebug(TAG, "onCreate");
		// Every request parameter comes from AppSettings, so a changed setting only takes effect
		// when the fragment is created again.
		AppSettings settings = AppSettings.getInstance(App.getContext());
		mLocationRequest = LocationRequest.create();
		mLocationRequest.setPriority(settings.getLocationPriority());
		mLocationRequest.setInterval(settings.getLocationUpdateInterval());
		mLocationRequest.setFastestInterval(settings
				.getLocationFastestInterval());
		mLocationRequest.setSmallestDisplacement(settings
				.getLocationDisplacement());
		// This fragment acts as both the connection callback and the failure listener.
		locationClient = new LocationClient(App.getContext(), this, this);
	}

	/*
	 * Called by Location Services if the connection to the location client
	 * drops because of an error.
	 */
	@Override
	public void onDisconnected() {
		LogUtils.logDebug(TAG, "location client disconnected.");
	}

	/*
	 * Called by Location Services when a new location is available.
	 */
	@Override
	public void onLocationChanged(Location location) {
		// Fixes that arrive with no map, or after the client has disconnected, are dropped.
		if (getMap() == null || !locationClient.isConnected()) {
			return;
		}

		LogUtils.logDebug(TAG, "location client changed.");

		AppSettings settings = AppSettings.getInstance();
		if (mUpdatesRequested) {
			// The flag is cleared before animating, so only the first accepted update recentres
			// the map.
			mUpdatesRequested = false;

			getMap().animateCamera(
					CameraUpdateFactory.newLatLngZoom(new LatLng(location
							.getLatitude(), location.getLongitude()),
							settings.getLocationZoomLevel()));
		}

		// Only a fix judged better than the stored one replaces it. The stored address is cleared
		// so it is not paired with the new location until the geocode task writes a fresh one.
		if (LocationUtils.isBetterLocation(location,
				settings.getLocation())) {
			settings.setLocation(location);
			settings.setAddress(null);

			// Latitude is passed before longitude, the order ReverseGeocodeTask reads them in.
			// Running on the thread pool keeps the lookup off the main thread.
			new ReverseGeocodeTask(this).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR,
					location.getLatitude(), location.getLongitude());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		LogUtils.logDebug(TAG, "onSaveInstanceState");
		if (outState != null) {
			// Uses the same key that onViewStateRestored reads back.
			outState.putBoolean("UPDATES_REQUESTED", mUpdatesRequested);
		}
	}

	@Override
	public void onStart() {
		LogUtils.logDebug(TAG, "onStart");
		// Connect the client.

		if (!locationClient.isConnected() && !locationClient.isConnecting()) {
			locationClient.connect();
		}

		super.onStart();
	}

	@Override
	public void onStop() {
		LogUtils.logDebug(TAG, "onStop");
		// Updates are removed only while connected, but disconnect is called in either case.
		if (locationClient.isConnected()) {
			locationClient.removeLocationUpdates(this);
		}
		locationClient.disconnect();
		super.onStop();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		LogUtils.logDebug(TAG, "onViewStateRestored");

		if (savedInstanceState != null) {
			// Defaults to true when the key is absent, so a bundle without the flag recentres as
			// on a first launch.
			mUpdatesRequested = savedInstanceState.getBoolean(
					"UPDATES_REQUESTED", true);
		}
	}
}
