/*
 * Map fragment that loads server-side post clusters for the visible region and shows them through
 * a ClusterManager. On each camera change it updates the range and picture buttons. If markers are
 * shown, it re-clusters and calls loadMarkers, which asks the server only when the zoom is high
 * enough and the visible tiles or zoom have changed. The response passes through
 * ClusterResponseCallback and ClusterMarkerTask into mClusterManager, and ClusterIconRenderer
 * draws it. mMarkersVisible is shared with those classes and controls whether responses are used.
 * Bookmark and location events from EventBus move the camera. The host activity must implement
 * ContentCallbacks.
 */
package com.caltano.fragment.explore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.ClusterManager.OnClusterClickListener;
import com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener;
import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.MapViewport;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.fragment.detail.ContentCallbacks;
import com.caltano.util.LogUtils;
import com.caltano.util.TileUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import de.greenrobot.event.EventBus;

@SuppressLint("ValidFragment")
public class RMapFragment extends BaseMapFragment implements OnCameraChangeListener,
		OnMyLocationButtonClickListener, OnClusterClickListener<PostClusterItem>, OnClusterItemClickListener<PostClusterItem> {

	private static final String TAG = "com.rn.fragment.explore.RMapFragment";

	private OnMyLocationButtonClickListener mMyLocationButtonClickListener;

	private LoaderCallbacks<Cursor> mLoaderCallbacks;
	private View mViewPicturesButton;
	private View mLocationRangeSelector;
	private View mLocationRangeDone;
	private View mLocationRangeHint;
	private ContentCallbacks mDraggableDelegate;

	/**
	 * Starts at -1, below any threshold, so the first low-zoom call shows no toast.
	 */
	private float lastZoomLevel = -1;
	/**
	 * Holds the tile x and y of the southwest corner, then the tile x and y of the northeast
	 * corner, from the last request that was sent.
	 */
	private int[] mTileBounds = null;
	/**
	 * The exact float zoom of the last request. It is null until the first request.
	 */
	private Float mZoom = null;
	/**
	 * Package-visible so ClusterResponseCallback and ClusterMarkerTask can check it.
	 */
	boolean mMarkersVisible = true;
	ClusterManager<PostClusterItem> mClusterManager;
	private Marker mPictureMarker = null;

	public void hideMap() {

	}

	/**
	 * Hides the markers now on the map. Setting the flag also makes later responses be dropped, or
	 * hidden again after re-clustering.
	 */
	public void hideMarkers() {
		setMarkerVisible(false);
		mMarkersVisible = false;
	}

	public boolean isMarkersVisible() {
		return mMarkersVisible;
	}

	/**
	 * 
	 * @param zoom
	 *          zoom < 0: use current zoom value
	 */
	public void loadMarkers(float zoom) {
		if (getMap() == null) return;

		// Only a certain zoom level of map can show cluster items
		if (zoom < 0)
			zoom = getMap().getCameraPosition().zoom;
		AppSettings settings = AppSettings.getInstance();
		if (zoom < settings.getMaxViewClusterZoomLevel()) {
			// The toast appears only when crossing from at or above the threshold to below it.
			// With a threshold of 12, going from 13 to 11 shows it, and then going from 11 to 10
			// does not.
			if (lastZoomLevel >= settings.getMaxViewClusterZoomLevel()) {
				Toast.makeText(
					App.getContext(),
					R.string.msg_zoom_tip,
					Toast.LENGTH_LONG).show();
			}

			lastZoomLevel = zoom;
			return;
		}

		lastZoomLevel = zoom;

		LatLngBounds visibleRegion = getMap().getProjection().getVisibleRegion().latLngBounds;

		double minLongitude = visibleRegion.southwest.latitude;
		double minLatitude = visibleRegion.southwest.longitude;
		double maxLongitude = visibleRegion.northeast.latitude;
		double maxLatitude = visibleRegion.northeast.longitude;

		// The tile indices use the zoom truncated to an int, so zoom 12.3 and 12.8 map to the same
		// tiles.
		int[] srcTile = TileUtils.getTileXY(minLongitude, minLatitude, (int) zoom);
		int[] endTile = TileUtils.getTileXY(maxLongitude, maxLatitude, (int) zoom);

		int[] tileBounds = new int[] {srcTile[0], srcTile[1], endTile[0], endTile[1]};

		// The check compares the float zoom but the tiles of the int zoom. Moving from 12.3 to
		// 12.4 with the same tiles still sends a new request, while a pan within the same tiles at
		// the same zoom does not.
		if (mZoom != null && mZoom == zoom
				&& mTileBounds != null && mTileBounds[0] == tileBounds[0] && mTileBounds[1] == tileBounds[1]
				&& mTileBounds[2] == tileBounds[2] && mTileBounds[3] == tileBounds[3])
			// return if current tile id equals last result tile id
			return;

		mZoom = zoom;
		mTileBounds = tileBounds;
		// The cache is updated before the request goes out. If the request fails, the same view is
		// not requested again until the zoom or the tiles change.
		loadMarkers(mZoom, visibleRegion);

	}

	private void loadMarkers(float zoom, LatLngBounds visibleRegion) {

		LatLng n = visibleRegion.northeast;
		LatLng s = visibleRegion.southwest;

		double minLongitude = s.longitude;
		double minLatitude = s.latitude;
		double maxLongitude = n.longitude;
		double maxLatitude = n.latitude;

		// Builds "minLng:minLat:maxLng:maxLat:zoom" with the zoom truncated, for example
		// "-0.2:51.4:0.1:51.6:13".
		StringBuffer buf = new StringBuffer();
		buf.append(minLongitude);
		buf.append(':');
		buf.append(minLatitude);
		buf.append(':');
		buf.append(maxLongitude);
		buf.append(':');
		buf.append(maxLatitude);
		buf.append(':');
		buf.append((int) zoom);

		LogUtils.logDebug(TAG, "************** loadMarkers zoom:" + zoom + "location:" + buf.toString() + " **************");

		ApiEventHandler clusterHandler = new IPhotoApiClient();

		final ApiRequest<Void, JSONObject, JSONObject> ap = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
		ap.setApiPath("/X");
		ap.setRequestId(0);
		// Successful responses go to ClusterResponseCallback, which parses and renders them only
		// while markers are visible.
		ap.setSuccessListener(new ClusterResponseCallback(this));
		ap.setErrorListener(new CommonErrorListener());

		Map<String, String> headers = new HashMap<String, String>();
		// The region string travels in the x-wiw-ll header. The other three headers are fixed
		// values.
		headers.put("x-wiw-s", String.valueOf(1));
		headers.put("x-wiw-ll", buf.toString());
		headers.put("x-wiw-md", String.valueOf(2));
		headers.put("x-wiw-o", String.valueOf(1));

		ap.setHeaders(headers);

		// The handler is initialized and then given the request under the same "cluster" tag.
		clusterHandler.initialize(App.getContext(), "cluster");
		clusterHandler.handleVoidTagged(ap, "cluster");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		GoogleMap map = getMap();
		// Without a map, no cluster manager is created and no camera listener is set, so
		// onCameraChange never runs with a null mClusterManager.
		if (map != null) {
			map.setMyLocationEnabled(true);
			map.getUiSettings().setRotateGesturesEnabled(true);
			map.getUiSettings().setZoomControlsEnabled(true);
			map.getUiSettings().setZoomGesturesEnabled(true);
			map.getUiSettings().setCompassEnabled(true);
			map.getUiSettings().setTiltGesturesEnabled(true);
			map.getUiSettings().setScrollGesturesEnabled(true);
			map.getUiSettings().setMyLocationButtonEnabled(true);

			// Initialize the manager with the context and the map.
			mClusterManager = new ClusterManager<PostClusterItem>(App.getContext(), getMap());
			mClusterManager.setRenderer(new ClusterIconRenderer(this, App.getContext()));
			mClusterManager.setOnClusterClickListener(this);
			mClusterManager.setOnClusterItemClickListener(this);
			// Point the map's listeners at the listeners implemented by the cluster
			map.setOnCameraChangeListener(this);
			// Marker clicks go through the manager, which calls onClusterClick or
			// onClusterItemClick.
			map.setOnMarkerClickListener(mClusterManager);

			// Override the default my location button click event
			map.setOnMyLocationButtonClickListener(this);
		}

		mLocationRangeSelector = getActivity().findViewById(R.id.button_location_range);
		mLocationRangeDone = getActivity().findViewById(R.id.button_location_range_done);
		mLocationRangeHint = getActivity().findViewById(R.id.textview_location_range_message);
		mViewPicturesButton = getActivity().findViewById(R.id.button_view_pictures);

		// Registration is guarded, so running onActivityCreated again does not register twice.
		// onDestroy unregisters.
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails at attach time, so mDraggableDelegate is never null when onClusterItemClick uses
		// it.
		if (!(activity instanceof ContentCallbacks)) {
			throw new IllegalArgumentException(activity.toString() + " must implement " + ContentCallbacks.class.getSimpleName());
		}

		mDraggableDelegate = (ContentCallbacks) activity;
	}

	@Override
	public void onCameraChange(CameraPosition position) {

		if (mLocationRangeSelector != null && mLocationRangeSelector.getVisibility() == View.VISIBLE) {
			AppSettings settings = AppSettings.getInstance();
			// Below the bookmark zoom level, the range controls are disabled and the hint is
			// shown. At or above it, they are enabled and the hint is hidden.
			if (position.zoom < settings.getMaxBookmarkZoomLevel()) {
				mLocationRangeSelector.setEnabled(false);
				mLocationRangeDone.setEnabled(false);
				mLocationRangeHint.setVisibility(View.VISIBLE);
			} else {
				mLocationRangeSelector.setEnabled(true);
				mLocationRangeDone.setEnabled(true);
				mLocationRangeHint.setVisibility(View.GONE);
			}
		}

		if (mViewPicturesButton != null && position != null) {
			AppSettings settings = AppSettings.getInstance();
			if (position.zoom < settings.getMaxViewPictureZoomLevel()) {
				// Only VISIBLE and GONE are switched, so a button set to INVISIBLE elsewhere is
				// left as it is.
				if (mViewPicturesButton.getVisibility() == View.VISIBLE) {
					mViewPicturesButton.setVisibility(View.GONE);
				}
			} else {
				if (mViewPicturesButton.getVisibility() == View.GONE) {
					mViewPicturesButton.setVisibility(View.VISIBLE);
				}
			}
		}

		if (getMap() != null) {
			Location myLocation = getMap().getMyLocation();
			if (myLocation != null) {
				double lat = myLocation.getLatitude();
				double lng = myLocation.getLongitude();
				// A camera target more than 0.01 degrees from the device location in either
				// latitude or longitude clears mUpdatesRequested.
				if (Math.abs(position.target.latitude - lat) > 0.01 || Math.abs(position.target.longitude - lng) > 0.01) {
					mUpdatesRequested = false;
				}
			}
		}

		// While markers are hidden, the camera change neither re-clusters nor requests anything,
		// and the tile cache stays as it was.
		if (mMarkersVisible) {
			mClusterManager.onCameraChange(position);
			loadMarkers(position.zoom);
		}
	}

	@Override
	public boolean onClusterClick(Cluster<PostClusterItem> cluster) {
		// Collects the titles of every item in the clicked cluster and posts them as one ItemList
		// event.
		ItemList list = new ItemList(this);

		for (PostClusterItem item : cluster.getItems()) {
			list.add(item.getTitle());
		}

		EventBus.getDefault().post(list);

		// Returning false lets the map's default marker-click handling run after the event is
		// posted.
		return false;
	}

	@Override
	public boolean onClusterItemClick(PostClusterItem item) {
		GeoPlace p = item.getCategory();
		// Passes the item's place to the host activity, which was checked in onAttach.
		mDraggableDelegate.onEpisodeSelected(p);
		return false;
	}

	@Override
	public void onConnected(Bundle bundle) {
		super.onConnected(bundle);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		super.onConnectionFailed(connectionResult);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDisconnected() {
		super.onDisconnected();
	}

	/**
	 * EventBus calls this on the main thread because of the onEventMainThread name. Each event
	 * type moves the camera in its own way.
	 */
	public void onEventMainThread(BookmarkEvent event) {
		if (getMap() == null) return;
		if (event.isDeleteEvent()) {
			MapPlaceInfo info = event.getFirstBookmark();
			// A delete event moves to the center of the first bookmark's stored bounds, at its
			// stored int zoom.
			getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(
					info.getBounds().getCenter(),
					info.getZoomLevel()));
		} else if (event.isUpdateEvent()) {
			AppSettings settings = AppSettings.getInstance();
			Location l = event.getLocation();
			getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(l.getLatitude(), l.getLongitude()),
					settings.getLocationZoomLevel()));
		} else if (event.isLoadEvent()) {
			MapViewport viewport = event.getPlace();
			// The viewport's Y values are used as latitude and X values as longitude. The bounds
			// are fitted with zero padding.
			LatLng start = new LatLng(viewport.getStartY(), viewport.getStartX());
			LatLng end = new LatLng(viewport.getEndY(), viewport.getEndX());
			getMap().animateCamera(
					CameraUpdateFactory.newLatLngBounds(new LatLngBounds(start, end), 0));

		} else if (event.isErrorEvent()) {
			AppSettings settings = AppSettings.getInstance();
			Address error = event.getAddress();
			getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(error.getLatitude(), error.getLongitude()),
					settings.getLocationZoomLevel()));
		} else if (event.isLocateEvent()) {
			LatLng location = new LatLng(event.getLatitude(), event.getLongitude());
			// Only one location marker is ever created. Later locate events move it instead of
			// adding more.
			if (mPictureMarker == null) {
				mPictureMarker = getMap().addMarker(new MarkerOptions()
						.position(location)
						.anchor(0.5f, 0.5f)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_contacts_pressed_holo_dark)));
			} else {
				mPictureMarker.setPosition(location);
			}

			AppSettings settings = AppSettings.getInstance();
			getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(
					location,
					settings.getLocationZoomLevel()));
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		super.onLocationChanged(location);
	}

	@Override
	public boolean onMyLocationButtonClick() {
		if (mMyLocationButtonClickListener != null) mMyLocationButtonClickListener
				.onMyLocationButtonClick();
		// Returning false keeps the map's default my-location behavior after the external listener
		// runs.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setLoaderCallbacks(LoaderCallbacks<Cursor> callbacks) {
		this.mLoaderCallbacks = callbacks;
	}

	public void setMarkerVisible(boolean markerVisible) {
		if (mClusterManager != null) {
			// Only markers that exist now are changed. Markers that re-clustering adds later are
			// hidden again by ClusterMarkerTask if the flag is false.
			for (Marker marker : mClusterManager.getMarkerCollection().getMarkers()) {
				marker.setVisible(markerVisible);
			}
			for (Marker marker : mClusterManager.getClusterMarkerCollection().getMarkers()) {
				marker.setVisible(markerVisible);
			}
		}
	}

	/**
	 * Overrides the default my location button click event
	 */
	public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
		mMyLocationButtonClickListener = listener;
	}

	public void showMap() {

	}

	public void showMarkers() {
		setMarkerVisible(true);
		mMarkersVisible = true;

		// Uses the current zoom. If the view still matches the cached tiles and zoom, no new
		// request is sent and only the existing markers become visible.
		loadMarkers(-1);
	}

}
