/*
 * Shows a map above a paged list of picture cards, and picks which pictures to load from four
 * filters kept in fields: a POI id, a comma-joined cluster id list, a location id, or else the
 * nearby bounding-box string. Each user action sets one filter and clears the others. Examples are
 * a POI pick, a search address, the visible map region, my location, a cluster tap or a bookmark
 * delete event. The action then restarts loader 0, shows the refresh indicator and calls
 * loadFirst. loadData and onCreateLoader test the fields in the same order, POI then cluster then
 * location then nearby, so the network request and the local cursor query always follow the same
 * filter. Bookmark range selection, marker visibility, the sliding panel and the activity's
 * floating buttons are kept in step through helper methods and EventBus events.
 */
package com.caltano.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.SphericalUtil;
import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.poi.POICategoryActivity;
import com.caltano.cardcursor.SingleCardCursor;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.ClusterSelection;
import com.caltano.business.dao.table.ExploreClusterTable;
import com.caltano.business.dao.table.ExploreLocationTable;
import com.caltano.business.dao.table.ExplorePictureTable;
import com.caltano.business.dao.table.ExplorePoiQuery;
import com.caltano.business.dao.table.ExplorePoiTable;
import com.caltano.business.dao.table.LocationSelection;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.MapViewport;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.fragment.account.AccountChangedEvent;
import com.caltano.fragment.account.AccountRefreshedEvent;
import com.caltano.fragment.explore.BookmarkEvent;
import com.caltano.fragment.explore.BookmarkGallery;
import com.caltano.fragment.explore.BookmarkPopup;
import com.caltano.fragment.explore.ItemList;
import com.caltano.fragment.explore.RMapFragment;
import com.caltano.util.CacheKeyUtils;
import com.caltano.util.ListScrollHelper;
import com.caltano.util.LocationUtils;
import com.caltano.util.LogUtils;
import com.caltano.util.ViewUtils;
import com.caltano.view.card.ItemCard;
import com.caltano.view.widget.fab.FloatingActionButton;
import com.caltano.view.widget.fab.FloatingActionsMenu;
import com.caltano.view.widget.page.PageCardListView;
import com.caltano.view.widget.slidingup.PanelState;
import com.caltano.view.widget.slidingup.SlidingUpPanelLayout;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import de.greenrobot.event.EventBus;

public class ExploreFragment extends BaseCardListFragment {
	public final static String TAG = "com.rn.fragment.ExploreFragment";
	
	/**
	 * onActivityResult compares against these codes to decide how to read the returned Intent; the
	 * POI code is passed in onSeedPOIClick.
	 */
	private static final int ACTIVITY_REQUEST_CODE_POI = 1;
	private static final int ACTIVITY_REQUEST_CODE_SEARCH = 2;
	
	// bookmark function
	RMapFragment mMapFragment;
	/**
	 * Found in onCreateView and handed to the sliding panel in setupSlidingUpPanel; onDestroy
	 * unregisters it from EventBus if it is registered.
	 */
	BookmarkGallery mBookmarkGallery;
	
	private SlidingUpPanelLayout mSlidingUpPanel;
	private View mSlidingUpDragView;
	
    /**
     * The selector's visibility is the only record of whether a bookmark range is being chosen;
     * isSelectingRange reads it, and no separate flag exists.
     */
    private View mLocationRangeSelector;
    private View mLocationRangeDone;
    private View mLocationRangeClose;
    
	// explore buttons
	protected FloatingActionsMenu mExploreSwitch = null;
	protected FloatingActionButton mExploreExpand = null;
	protected FloatingActionButton mExploreMapMarker = null;
	protected FloatingActionButton mExploreViewPictures = null;
	protected FloatingActionButton mExploreSearch = null;
	
	// guides
	TextView mGuideTextView;
	View mGuideView;
	/**
	 * mGuideIcons and mGuideTexts each hold four entries, so an index valid for one is valid for
	 * the other; mGuideCount is taken from the icon array.
	 */
	final int[] mGuideIcons = new int[]{
			R.drawable.guide_1,
			R.drawable.guide_2,
			R.drawable.guide_2,
			R.drawable.guide_3
	};
	final int[] mGuideTexts = new int[] {
			R.string.guide_text_1,
			R.string.guide_text_2,
			R.string.guide_text_3,
			R.string.guide_text_4
	};
	
	final int mGuideCount = mGuideIcons.length;
	int mGuideIndex = 0;
	
	/**
	 * Each handler that sets one of these three ids clears the other two, and the lookup order in
	 * loadData and onCreateLoader decides which one wins if several were non-blank.
	 */
	private String mPoiId = null;
	private String mClusterId = null;
	private String mLocationId = null;
	/**
	 * updateAddressLocation and updateVisibleRegion both build it as southwest longitude,
	 * southwest latitude, northeast longitude, northeast latitude and zoom level joined by colons.
	 * updateNearbyLocation instead stores LocationUtils.getBoundingBox's result.
	 */
	private String mNearbyLocation = null;
	
	/**
	 * The button's icon and title switch to the opposite action, so after hiding it offers to show
	 * markers; showMapMarkers does the reverse.
	 */
	final void hideMapMarkers()
	{
		mExploreMapMarker.setIcon(R.drawable.icon_marker);
		mExploreMapMarker.setTitle(getString(R.string.semantic_show_markers));
		mMapFragment.hideMarkers();
	}
	
	final void showMapMarkers()
	{
		mExploreMapMarker.setIcon(R.drawable.icon_map);
		mExploreMapMarker.setTitle(getString(R.string.semantic_hide_markers));
		mMapFragment.showMarkers();
	}
	
	final boolean isSelectingRange()
	{
		return mLocationRangeSelector.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Cancels in the gallery, hides the selector if it is up, and shows markers again, since
	 * selectBookmarkRange hid them.
	 */
	final void cancelAddBookmark()
	{
		mBookmarkGallery.cancelAddBookmark();
		if (isSelectingRange())
			mLocationRangeSelector.setVisibility(View.GONE);
		
		showMapMarkers();
	}
	
	/**
	 * Leaves range mode first, which shows markers, and then hides them again before the snapshot
	 * is requested. The popup receives the current zoom and visible bounds, acts as the snapshot
	 * callback and is shown centred on mActivityView. A snapshot BookmarkEvent later brings the
	 * markers back in onEventMainThread.
	 */
	final void snapBookmarkRange()
	{
		cancelAddBookmark();
		
		GoogleMap map = mMapFragment.getMap();
		if (map != null)
		{
			hideMapMarkers();
			BookmarkPopup popup = new BookmarkPopup(getActivity());
			popup.setZoom(map.getCameraPosition().zoom);
			popup.setBounds(map.getProjection().getVisibleRegion().latLngBounds);
			mMapFragment.getMap().snapshot(popup);
			popup.showAtLocation(mActivityView, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * Toggles range selection: the first click shows the selector and the map, and a second click
	 * while selecting cancels it.
	 */
	final void onAddBookmarkClick()
	{
		if (!isSelectingRange())
		{
			selectBookmarkRange();
			showMap();
		}
		else
			cancelAddBookmark();
	}
	
	/**
	 * Needs a camera zoom at or above the settings limit; for example, with a limit of 12, a zoom
	 * of 10 only shows the toast. Otherwise the visible bounds become mNearbyLocation. If the
	 * bounds exist, all ids are cleared so the reload falls through to loadPicture with that
	 * region, and the list is expanded over the map.
	 */
	final void onViewPicturesClick()
	{
		GoogleMap map = mMapFragment.getMap();
		if (map != null && map.getCameraPosition() != null && map.getProjection() != null)
		{
			AppSettings settings = AppSettings.getInstance();
			if (map.getCameraPosition().zoom < settings.getMaxViewPictureZoomLevel())
				Toast.makeText(getActivity(), R.string.msg_too_big_zoom, Toast.LENGTH_SHORT).show();
			else
			{
				showMapMarkers();
				
				if (updateVisibleRegion(map.getProjection().getVisibleRegion()))
				{
					ListScrollHelper.scrollListToTop(mCardListView);
					// The ids are cleared before restartLoader because onCreateLoader reads them;
					// with all three blank it builds the all-rows loader.
					mClusterId = null;
					mPoiId = null;
					mLocationId = null;
					hideMap(false);
					
					getLoaderManager().restartLoader(0, null, this);
	  		    	// getActivity is null while detached, so the refresh runnable is posted only
	  		    	// when an activity exists.
	  		    	if (getActivity() != null)
	  		    		getActivity().runOnUiThread(runableRefreshing);
			  		loadFirst();
				}
			}
		}
	}

	final void onSeedPOIClick()
	{
		Intent intent = new Intent(App.getContext(), POICategoryActivity.class);
		startActivityForResult(intent, ACTIVITY_REQUEST_CODE_POI);
	}
	
	/**
	 * Does nothing until the child map is available. updateNearbyLocation chooses between the
	 * saved location and the map's own fix, and the chosen location is broadcast only if it is
	 * non-null. The list reloads only when the resulting box is neither blank nor the default per
	 * LocationUtils.
	 */
	final void onMyLocationClick()
	{
		GoogleMap map = mMapFragment.getMap();
		if (map != null)
		{
			Location myLoc = updateNearbyLocation();
			if (myLoc != null)
			{
				BookmarkEvent locationEvent = new BookmarkEvent(4);
				locationEvent.setLocation(myLoc);
				EventBus.getDefault().post(locationEvent);
			}
			
			if (!LocationUtils.isBlankOrDefaultLocation(mNearbyLocation))
			{
				ListScrollHelper.scrollListToTop(mCardListView);
				mClusterId = null;
				mPoiId = null;
				mLocationId = null;
				getLoaderManager().restartLoader(0, null, this);
				if (getActivity() != null)
					getActivity().runOnUiThread(runableRefreshing);
				loadFirst();
			}
		}
	}
	
	/**
	 * The all-rows loader in onCreateLoader uses this table when no id filter is set.
	 */
	@Override
	protected ProviderTable getScheme() {
		return new ExplorePictureTable();
	}
    
	/**
	 * Same priority order as onCreateLoader, so the network page written into the table matches
	 * the cursor being displayed.
	 */
	@Override
	protected void loadData(final int page) {
		if (StringUtils.isNotBlank(mPoiId))
			loadPOIPicture(page, mPoiId);
		else if (StringUtils.isNotBlank(mClusterId))
			loadClusterPicture(page, mClusterId);
		else if (StringUtils.isNotBlank(mLocationId))
			loadLocationPicture(page, mLocationId);
		else
			loadPicture(page);
	}
	
	/**
	 * Setup follows onCreateView, which created mMapFragment, mBookmarkGallery and the range
	 * buttons that the setup methods use. The nearby box is computed before loadFirst so that
	 * loadPicture has a location to send. The refresh indicator is shown only when the fragment is
	 * visible to the user.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setupGuideView();
		setupMapFragment();
		setupSlidingUpPanel();
		setupBookmarkListener();
		
	    getLoaderManager().restartLoader(0, null, this);
	    
	    if (getUserVisibleHint())
	    	mPullToRefresh.setRefreshing(true);
		
        updateNearbyLocation();
		loadFirst();

		// Guarded by isRegistered so a repeated onActivityCreated does not register the fragment
		// twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}
	
	/**
	 * Results are used only when resultCode is 1. The POI branch expects a JSON viewport under
	 * "POI_SELECTED", and the search branch expects an Address under "RESULT_ADDRESS".
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == ACTIVITY_REQUEST_CODE_POI)
		{
			if (resultCode == 1)
			{
				// The list is scrolled to the top before parsing, even when the same POI is picked
				// again and no reload follows.
				ListScrollHelper.scrollListToTop(mCardListView);
				Bundle extras = data.getExtras();
				String placeString = extras.getString("POI_SELECTED");
				if (!StringUtils.isBlank(placeString))
				{
					MapViewport place = MapViewport.fromJson(placeString);
					if (place != null)
					{
						BookmarkEvent placeEvent = new BookmarkEvent(5);
						placeEvent.setPlace(place);
						EventBus.getDefault().post(placeEvent);
						
						// Reloads only when the POI changes; picking the current POI again still
						// posts the place event but keeps the loaded list.
						if (!StringUtils.equals(mPoiId, place.getId()))
						{
							mPoiId = place.getId();
							mClusterId = null;
							mLocationId = null;
							
							getLoaderManager().restartLoader(0, null, this);
			  		    	if (getActivity() != null)
			  		    		getActivity().runOnUiThread(runableRefreshing);
					  		loadFirst();
						}
					}
				}
			}
		}
		else if (requestCode == ACTIVITY_REQUEST_CODE_SEARCH)
		{
			if (resultCode == 1)
			{
				Bundle extras = data.getExtras();
				Address address = (Address) extras.getParcelable("RESULT_ADDRESS");
				if (address != null)
				{
					BookmarkEvent locationEvent = new BookmarkEvent(6);
					locationEvent.setAddress(address);
					EventBus.getDefault().post(locationEvent);
					
					ListScrollHelper.scrollListToTop(mCardListView);
					
					// Builds a new box around the address. The ids are cleared next so loadData
					// takes the loadPicture path with that box.
					updateAddressLocation(address);
					mClusterId = null;
					mPoiId = null;
					mLocationId = null;
					
					getLoaderManager().restartLoader(0, null, this);
	  		    	if (getActivity() != null)
	  		    		getActivity().runOnUiThread(runableRefreshing);
			  		loadFirst();
				}
			}
		}
	}
	
	/**
	 * Only type 0 cards open an item. Choice mode in the gallery is ended and the pull-to-refresh
	 * indicator is stopped before the card's GeoPlace is passed to the draggable view delegate.
	 */
	@Override
	public void onCardClick(it.gmariotti.cardslib.library.internal.Card card, View view) {
		if (card.getType() == 0)
		{
			if (mBookmarkGallery != null)
				mBookmarkGallery.cancelChoiceMode();

			mPullToRefresh.setRefreshComplete();
			GeoPlace place = ((ItemCard)card).getItem();
			getDraggableViewDelegate().onEpisodeSelected(place);
		}
	}
	
	/**
	 * Called through restartLoader(0, ...), so the id fields must already hold the new filter when
	 * restartLoader runs. The cluster case also anchors the sliding panel through hideMap(true).
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {
	    CursorLoader loader = null;
		if (StringUtils.isNotBlank(mPoiId))
		{
			loader = new TableDao(App.getContext(), new ExplorePoiTable()).createLoader(
        			new ExplorePoiQuery(mPoiId)
	     			);
		}
		else if (StringUtils.isNotBlank(mClusterId))
		{
			hideMap(true);
			loader = new TableDao(App.getContext(), new ExploreClusterTable()).createLoader(
	        		new ClusterSelection(mClusterId)
		     );
		}
		else if (StringUtils.isNotBlank(mLocationId))
		{
			loader = new TableDao(App.getContext(), new ExploreLocationTable()).createLoader(
	        		new LocationSelection(mLocationId)
		     );
		}
		else
			loader = new TableDao(App.getContext(), getScheme()).createAllLoader();
		return loader;
	}
	
	/**
	 * The map is added as a child fragment with commit, which applies asynchronously. This is why
	 * later code checks mMapFragment.getMap() for null before using it.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.view_card_map_layout, container, false);

		// pull to refresh view
		mPullToRefresh = (PullToRefreshLayout) view.findViewById(R.id.ptr_layout);
		
		// view
		mCardListView = (PageCardListView) view.findViewById(R.id.list_cards);
		View emptyView = view.findViewById(R.id.view_placeholder);
		ViewUtils.setupItemView(emptyView, true, -1);
		mCardListView.setEmptyView(emptyView);
		// A tap on the empty placeholder goes to ExploreRefreshClickListener, so an empty list can
		// still be reloaded.
		emptyView.setOnClickListener(new ExploreRefreshClickListener(this));
		
		mLocationRangeSelector = view.findViewById(R.id.view_location_range_selector);
		mLocationRangeDone = view.findViewById(R.id.button_rang_done);
		mLocationRangeClose = view.findViewById(R.id.button_cancel_selecte_rang);
		
		// map
		mMapFragment = new RMapFragment();
		getChildFragmentManager().beginTransaction().replace(R.id.map_view_frame, mMapFragment).commit();
		mBookmarkGallery = (BookmarkGallery) view.findViewById(R.id.view_bookmark_gallery);
		
		mSlidingUpPanel = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_panel_layout);
		mSlidingUpDragView = view.findViewById(R.id.list_cards_drag_enabled);
		return view;
	}
	
	/**
	 * Both the gallery and this fragment are unregistered only if registered, which avoids
	 * unregistering an object that was never added.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (EventBus.getDefault().isRegistered(mBookmarkGallery))
			EventBus.getDefault().unregister(mBookmarkGallery);
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	/**
	 * A delete event switches to the location filter, using the first bookmark's description as
	 * the location id, and reloads. A snapshot event restores the markers hidden in
	 * snapBookmarkRange. A locate event shows the map, and any other kind is ignored.
	 */
	public void onEventMainThread(BookmarkEvent event)
	{
		if (event.isDeleteEvent())
		{
			ListScrollHelper.scrollListToTop(mCardListView);
			
			mLocationId = event.getFirstBookmark().getDescription();
			mClusterId = null;
			mPoiId = null;
			getLoaderManager().restartLoader(0, null, this);
  		    if (getActivity() != null)
  		    	getActivity().runOnUiThread(runableRefreshing);
	  		loadFirst();
		}
		else if (event.isSnapshotEvent())
			showMapMarkers();
		else if (event.isLocateEvent())
			showMap();
	}
	
	/**
	 * The filter fields are left as they are, so the current filter is reloaded for the new
	 * account. The gallery is then given the current access key.
	 */
	public void onEventMainThread(AccountChangedEvent e) {
		if (getActivity() != null)
			getActivity().runOnUiThread(runableRefreshing);
		ListScrollHelper.scrollListToTop(mCardListView);
		loadFirst();
		
		mBookmarkGallery.userChanged(AppSettings.currentAccessKey());
	}

	public void onEventMainThread(AccountRefreshedEvent e) {
		if (getActivity() != null)
			getActivity().runOnUiThread(runableRefreshing);
		ListScrollHelper.scrollListToTop(mCardListView);
		loadFirst();
		
		mBookmarkGallery.userChanged(AppSettings.currentAccessKey());
	}

	/**
	 * An empty list is ignored, so the current filter stays. The ids are joined with commas, for
	 * example ["a","b","c"] becomes "a,b,c". That string is sent as a request header and used as
	 * the cluster selection for the cursor.
	 */
	public void onEventMainThread(ItemList list)
	{
		if (list.size() == 0)
			return;
		
		ListScrollHelper.scrollListToTop(mCardListView);
		StringBuffer idBuffer = new StringBuffer();
		for (int index = 0, total = list.size(); index < total; index++)
		{
			String id = list.get(index);
			if (index != 0)
				idBuffer.append(",");
			idBuffer.append(id);
		}
		mClusterId = idBuffer.toString();
		mLocationId = null;
		mPoiId = null;
		LogUtils.logInfo(ExploreFragment.TAG, "Cluster click : " + mClusterId);
		
		getLoaderManager().restartLoader(0, null, this);
	    if (getActivity() != null)
	    	getActivity().runOnUiThread(runableRefreshing);
  		loadFirst();
	}
	
	/**
	 * Bookmarks are refreshed along with the first page of the current filter.
	 */
	@Override
	public void onRefreshStarted(View view) {
        mBookmarkGallery.refreshBookmarks();
		loadFirst();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	/**
	 * When the list is at its end and scrolling stops on the last item, the panel is set to
	 * EXPANDED. For example, with 20 items the last visible index must be 19. A last visible index
	 * of -1 skips this check.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		
		if (mLastVisibleIndex != -1 && (mCardListView == null || mCardListView.isTheEnd()))
		{
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastVisibleIndex == mTotalItemCount -1)
			{
				if (mSlidingUpPanel != null)
					mSlidingUpPanel.a(PanelState.EXPANDED);
			}
		}
	}
	
	/**
	 * others covers the marker, pictures and search buttons, and expand covers the expand button
	 * alone; the switch menu itself is not changed.
	 */
	public void setExploreButtonsClickable(boolean others, boolean expand)
	{
		mExploreMapMarker.setClickable(others);
		mExploreViewPictures.setClickable(others);
		mExploreSearch.setClickable(others);
		
		mExploreExpand.setClickable(expand);
	}

	/**
	 * This can run before the views and buttons exist, hence the null checks. On becoming visible,
	 * only the expand button is clickable, and the bookmark guide is shown if the settings ask for
	 * it. On hiding, choice mode ends, the menu collapses at once, every button becomes
	 * unclickable and the guide is hidden.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser)
		{
			if (mExploreSwitch != null && mExploreExpand != null)
			{
				setExploreButtonsClickable(false, true);
				mExploreExpand.f();
			}
			if (mGuideView != null && AppSettings.getInstance().isGuideBookmarkBar())
			{
				mGuideView.setVisibility(View.VISIBLE);
				mGuideTextView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if (mBookmarkGallery != null)
				mBookmarkGallery.cancelChoiceMode();
			if (mExploreSwitch != null && mExploreExpand != null)
			{
				mExploreSwitch.collapseImmediately();
				mExploreExpand.g();
				setExploreButtonsClickable(false, false);
			}
			if (mGuideView != null && mGuideView.getVisibility() != View.GONE)
			{
				mGuideView.setVisibility(View.GONE);
				mGuideTextView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Each listener wraps this fragment. The gallery's buttons reach onMyLocationClick,
	 * onSeedPOIClick and onAddBookmarkClick, and the range buttons confirm or cancel the
	 * selection.
	 */
	protected void setupBookmarkListener() {
		// my location listener
		mBookmarkGallery.setMyLocationListener(new ExploreMyLocationClickListener(this));
		// seed poi listener
		mBookmarkGallery.setSeedPOIListener(new ExploreSeedPoiClickListener(this));
        // location range selector listener
        mBookmarkGallery.setAddBookmarkListener(new ExploreAddBookmarkClickListener(this));
        mLocationRangeDone.setOnClickListener(new ExploreSnapRangeClickListener(this));
        mLocationRangeClose.setOnClickListener(new ExploreCancelBookmarkClickListener(this));
	}
	
	/**
	 * The adapter's cache is cleared before it is attached. This fragment receives scroll events
	 * for the panel logic in onScrollStateChanged. A blank header view of card_context_margin_top
	 * height gives the first card its top spacing.
	 */
	@Override
	protected void setupCardListView() {
		mCardCursorAdapter = new SingleCardCursor(getActivity());
		mCardCursorAdapter.setCardListener(this);
		mCardCursorAdapter.clearCache();
	    mCardListView.setAdapter(mCardCursorAdapter);
		mCardListView.setOnScrollListener(this);
		mCardListView.setOnLoadMoreListener(new ExploreLoadMoreListener(this));

		// top spacing header
		int top = getResources().getDimensionPixelSize(R.dimen.card_context_margin_top);
		ViewGroup.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, top);
		View topMargin = new View(getActivity());
		topMargin.setLayoutParams(params);
		mCardListView.addHeaderView(topMargin);
		
		mCardListView.setHeaderDividersEnabled(false);
	    mCardListView.setFooterDividersEnabled(false);
	}
	
	/**
	 * The buttons belong to the activity layout, not this fragment's view. A missing switch,
	 * marker, pictures or search button throws IllegalArgumentException with the activity's
	 * description, so a layout without them fails at setup.
	 */
	@Override
	protected void setupFloatingButton() {
	    super.setupFloatingButton();
	    
	    mExploreSwitch = (FloatingActionsMenu) getActivity().findViewById(R.id.button_map_explore_switch);
	    if (mExploreSwitch == null)
	    	throw new IllegalArgumentException(getActivity().toString() + " miss explore switch button");
	    mExploreExpand = (FloatingActionButton) mExploreSwitch.findViewById(R.id.button_expand);

	    mExploreMapMarker = (FloatingActionButton) getActivity().findViewById(R.id.button_map_markers);
	    if (mExploreMapMarker == null)
	    	throw new IllegalArgumentException(getActivity().toString() + " miss explore map marker button");

	    mExploreViewPictures = (FloatingActionButton) getActivity().findViewById(R.id.button_view_pictures);
	    if (mExploreViewPictures == null)
	    	throw new IllegalArgumentException(getActivity().toString() + " miss explore view pictures button");

	    mExploreSearch = (FloatingActionButton) getActivity().findViewById(R.id.button_search);
	    if (mExploreSearch == null)
	    	throw new IllegalArgumentException(getActivity().toString() + " miss explore search button");
	    
	    setScrollItem(null);
	    mExploreSwitch.setOnMenuUpdateListener(new ExploreSeriesMenuListener(this));
	    mExploreViewPictures.setOnClickListener(new ExploreViewPicturesClickListener(this));
	    mExploreMapMarker.setOnClickListener(new ExploreMarkersToggleClickListener(this));
	    mExploreSearch.setOnClickListener(new SearchClickListener(this));
	}
	
	/**
	 * The guide views are looked up in the activity, and clicks on the guide go to
	 * ExploreGuideNextClickListener.
	 */
	protected void setupGuideView()
	{
		mGuideView = getActivity().findViewById(R.id.view_guide_bookmark);
		mGuideTextView = (TextView) getActivity().findViewById(R.id.text_guide);
		mGuideView.setOnClickListener(new ExploreGuideNextClickListener(this));
	}
	
	protected void setupMapFragment() {
		mMapFragment.setOnMyLocationButtonClickListener(new ExploreMyLocationButtonListener(this));
	}
	
	/**
	 * Shows the selector only if it is hidden, and always hides the markers so they are off the
	 * map while a range is chosen.
	 */
	private void selectBookmarkRange()
	{
		if (!isSelectingRange())
			mLocationRangeSelector.setVisibility(View.VISIBLE);
		hideMapMarkers();
	}
	
	private void showMap()
	{
		mSlidingUpPanel.a(PanelState.COLLAPSED);
		mMapFragment.showMap();
	}
	
	/**
	 * A pending range selection is cancelled first, which also restores the markers. Passing
	 * anchor as true leaves the panel ANCHORED, as for cluster results; false leaves it EXPANDED,
	 * as for visible-region pictures.
	 */
	private void hideMap(boolean anchor)
	{
		if (isSelectingRange())
			cancelAddBookmark();
		
		if (anchor)
			mSlidingUpPanel.a(PanelState.ANCHORED);
		else
			mSlidingUpPanel.a(PanelState.EXPANDED);
		mMapFragment.hideMap();
	}
	
	protected void setupSlidingUpPanel() {
	    mSlidingUpPanel.b();
	    mSlidingUpPanel.a(mBookmarkGallery);
		mSlidingUpPanel.a(new ExploreSlidingPanelListener(this));
	}
	
	/**
	 * With a blank or default box no request is sent, and the refresh indicator is stopped so it
	 * does not keep spinning. Otherwise the box goes in "x-wiw-ll" and a page-versioned key goes
	 * in "x-wiw-mk". Success is handled by ExplorePicturesCallback for this page, and errors by
	 * PageRefreshCallback.
	 */
	private void loadPicture(final int page) {
	    if (LocationUtils.isBlankOrDefaultLocation(mNearbyLocation))
	    	mPullToRefresh.setRefreshComplete();
	    else
	    {
			ApiEventHandler apiClient = new IPhotoApiClient();
			ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
			request.setApiPath("/X");
			request.setRequestId(Integer.valueOf(0));
			request.setSuccessListener(new ExplorePicturesCallback(this, page));
			request.setErrorListener(new PageRefreshCallback(this, page));
	
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("x-wiw-s", String.valueOf(1));
			headers.put("x-wiw-ll", mNearbyLocation);
			headers.put("x-wiw-md", String.valueOf(1));
			headers.put("x-wiw-o", String.valueOf(1));
			headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
			request.setHeaders(headers);
			apiClient.getWithoutBody(request);
	    }
	}

	/**
	 * computeOffset moves the given distance in metres from the centre at headings 45 and 225, so
	 * the corners lie on the diagonals. For example, a 1000 m range gives a square about 1414 m on
	 * each side. The zoom comes from settings, and the method always returns true.
	 */
	private boolean updateAddressLocation(Address address)
	{
		double latitude = address.getLatitude();
		double longitude = address.getLongitude();
		LatLng center = new LatLng(latitude, longitude);
		double distance;
		AppSettings settings = AppSettings.getInstance();
		distance = settings.getLocationNearbyRange().floatValue();
		LatLng northEast = SphericalUtil.computeOffset(center, distance, 45);
		LatLng southWest = SphericalUtil.computeOffset(center, distance, 225);
		StringBuffer buffer = new StringBuffer();
		buffer.append(southWest.longitude);
		buffer.append(":");
		buffer.append(southWest.latitude);
		buffer.append(":");
		buffer.append(northEast.longitude);
		buffer.append(":");
		buffer.append(northEast.latitude);
		buffer.append(":");
		buffer.append(settings.getLocationZoomLevel());
		mNearbyLocation = buffer.toString();
		return true;
	}

	/**
	 * Starts from the saved location and switches to the map's my-location fix when LocationUtils
	 * judges it better. The chosen location is converted into mNearbyLocation and returned for
	 * onMyLocationClick to broadcast.
	 */
	private Location updateNearbyLocation() {
		Location cl = AppSettings.getInstance().getLocation();
		GoogleMap map = mMapFragment.getMap();
		Location ml;
		if (map != null && LocationUtils.isBetterLocation((ml = map.getMyLocation()), cl))
			cl = ml;
		mNearbyLocation = LocationUtils.getBoundingBox(cl);
		return cl;
	}
	
	/**
	 * Returns false and leaves mNearbyLocation unchanged when the region or its bounds are null.
	 * The zoom part comes from settings, not from the map's camera.
	 */
	private boolean updateVisibleRegion(VisibleRegion visibleRegion)
	{
		String visibleRegionHeader = null;
		if (visibleRegion != null && visibleRegion.latLngBounds != null)
		{
			AppSettings settings = AppSettings.getInstance();
			StringBuffer buffer = new StringBuffer();
			buffer.append(visibleRegion.latLngBounds.southwest.longitude);
			buffer.append(":");
			buffer.append(visibleRegion.latLngBounds.southwest.latitude);
			buffer.append(":");
			buffer.append(visibleRegion.latLngBounds.northeast.longitude);
			buffer.append(":");
			buffer.append(visibleRegion.latLngBounds.northeast.latitude);
			buffer.append(":");
			buffer.append(settings.getLocationZoomLevel());
			visibleRegionHeader = buffer.toString();
		}
		if (visibleRegionHeader == null)
			return false;
		mNearbyLocation = visibleRegionHeader;
		return true;
	}
	
	/**
	 * The id is placed in the path with the "d=1" query. Only the page-versioned key is sent as a
	 * header, and the success callback receives the id.
	 */
	private void loadPOIPicture(final int page, String id) {
		ApiEventHandler apiClient = new IPhotoApiClient();
		ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
		request.setApiPath("/POI/" + id + "?d=1");
		request.setRequestId(Integer.valueOf(0));
		request.setSuccessListener(new ExplorePoiPicturesCallback(this, page, id));
		request.setErrorListener(new PageRefreshCallback(this, page));

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
		request.setHeaders(headers);
		apiClient.getWithoutBody(request);
	}
	
	/**
	 * The header reads the mClusterId field, while the callback gets the id parameter; loadData
	 * passes mClusterId as id, so both carry the same comma list.
	 */
	private void loadClusterPicture(final int page, String id) {	
		ApiEventHandler apiClient = new IPhotoApiClient();
		ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
		request.setApiPath("/X");
		request.setRequestId(Integer.valueOf(0));
		request.setSuccessListener(new ClusterPageCallback(this, page, id));
		request.setErrorListener(new PageRefreshCallback(this, page));
		
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("x-wiw-s", String.valueOf(1));
		headers.put("x-wiw-c", mClusterId);
		headers.put("x-wiw-md", String.valueOf(1));
		headers.put("x-wiw-o", String.valueOf(1));
		headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
		request.setHeaders(headers);
		apiClient.getWithoutBody(request);
	}

	/**
	 * The location id is sent in the same "x-wiw-ll" header that loadPicture fills with the
	 * bounding box, and the callback receives the id for this page.
	 */
	private void loadLocationPicture(final int page, String id) {		
		ApiEventHandler apiClient = new IPhotoApiClient();
		ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
		request.setApiPath("/X");
		request.setRequestId(Integer.valueOf(0));
		request.setSuccessListener(new ExploreLocationPicturesCallback(this, page, id));
		request.setErrorListener(new PageRefreshCallback(this, page));
		
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("x-wiw-s", String.valueOf(1));
		headers.put("x-wiw-ll", mLocationId);
		headers.put("x-wiw-md", String.valueOf(1));
		headers.put("x-wiw-o", String.valueOf(1));
		headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
		request.setHeaders(headers);
		apiClient.getWithoutBody(request);
	}
}
