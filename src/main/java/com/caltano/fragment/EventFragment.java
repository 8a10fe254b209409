/*
 * A card-list fragment showing one of three series feeds, selected by mAction and remembered in
 * AppSettings. onCreateView restores the last category. onActivityCreated starts the cursor
 * loader, filtered by that category, and requests the first page; loadData then sends each page
 * request as a remote GET whose callbacks receive the page index. Floating buttons owned by the
 * host activity switch categories through setupSeriesButton, which persists the choice, restyles
 * the buttons, restarts the loader and reloads. ReservedMarkerF and ReservedMarkerH bus events
 * also reload; registration in onActivityCreated is paired with unregistering in onDestroy.
 */
package com.caltano.fragment;

import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.cardcursor.MixedCardCursor;
import com.caltano.util.CacheKeyUtils;
import com.caltano.util.ListScrollHelper;
import com.caltano.util.LocationUtils;
import com.caltano.util.TopicSpecParser;
import com.caltano.util.ViewUtils;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.EventTable;
import com.caltano.business.dao.table.EventTypeSelection;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.GeoPost;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.fragment.account.ReservedMarkerF;
import com.caltano.fragment.account.ReservedMarkerH;
import com.caltano.view.card.ShazamCard;
import com.caltano.view.widget.fab.FloatingActionButton;
import com.caltano.view.widget.fab.FloatingActionsMenu;
import com.caltano.view.widget.page.PageCardListView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import de.greenrobot.event.EventBus;

public class EventFragment extends BaseCardListFragment {
	private static final String TAG = "com.rn.fragment.EventFragment";

	protected FloatingActionsMenu  mSeriesSwitch  = null;
	protected FloatingActionButton mSeriesExpand = null;
	protected FloatingActionButton mSeriesLatest = null;
	protected FloatingActionButton mSeriesHotest = null;
	protected FloatingActionButton mSeriesNearby = null;

	private View mGuideView;
	private View mGuideTextView;

	/**
	 * Category code: 1 is hotest, 2 latest, 3 nearby, as dispatched in loadData and styled in
	 * updateActionButton. The default 2 is replaced from AppSettings in onCreateView.
	 */
	private int mAction = 2;

	@Override
	protected void loadData(int pageIndex) {
		// Any value other than 1, 2 or 3 makes paging request nothing.
		if (mAction==1) {
			loadHotestSeries(pageIndex);
		} else if (mAction==2) {
			loadLatestSeries(pageIndex);
		} else if (mAction==3) {
			loadNearbySeries(pageIndex);
		}
	}

	@Override
	protected ProviderTable getScheme() {
		return new EventTable();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The guide views are looked up in the activity rather than this fragment's root; tapping
		// the marker dismisses the guide for good via hideGuideView.
		mGuideView = getActivity().findViewById(R.id.guide_marker);
		mGuideTextView = getActivity().findViewById(R.id.guide_rect);
		mGuideView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				hideGuideView();
			}
		});

		LoaderManager lm = getLoaderManager();
		// restartLoader discards any loader with id 0 and calls onCreateLoader again, so the
		// selection is rebuilt from the mAction restored in onCreateView.
		lm.restartLoader(0, null, this);

		// The refresh spinner is only started when this page is the one the user sees.
		if (getUserVisibleHint()) {
			mPullToRefresh.setRefreshing(true);
		}

		loadFirst();

		// onActivityCreated can run again while the instance lives, but unregistering only happens
		// in onDestroy, so registration is skipped when already done.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onCardClick(it.gmariotti.cardslib.library.internal.Card card, View view) {
		// distinguish the cards to perform different action
		switch (card.getType()) {
		// Only type 4 cards (ShazamCard) react to clicks; every other type is ignored.
		case 4:
			ShazamCard sc = (ShazamCard) card;
			final GeoPost event = sc.getEvents();
			final RouteRecord series = sc.getSeries();
			final String seriesId = sc.getSeriesId();
			// Precedence is series, then event, then a bare series id. Each branch stops the
			// pull-to-refresh indicator before handing a RouteRecord to the draggable view
			// delegate.
			if (series!=null) {
				mPullToRefresh.setRefreshComplete();
				getDraggableViewDelegate().onSourceSelected(series);
			} else if (event!=null) {
				mPullToRefresh.setRefreshComplete();
				RouteRecord mar = new RouteRecord();
				mar.setId(event.getId());
				mar.setWaitCount(event.getWatchCount());
				mar.setId(event.getId());
				String contentId = null;
				// The content id is the text before the first comma of the title, e.g. "abc,def"
				// gives "abc" and a title without commas gives the whole title. A title of just
				// "," splits to an empty array, leaving contentId null.
				String[] split = event.getTitle().split(",");
				if (split!=null&&split.length>0) {
					contentId = split[0];
				}
				final int markerType = event.getCoverType();
				String markerDetail = event.getCoverData();
				mar.setContentId(contentId);
				mar.setContentType(markerType);
				mar.setContentDetail(markerDetail);

				// The GeoPlace exists only to carry id, type and detail into TopicSpecParser,
				// which produces the record's content tag.
				GeoPlace geoPlace = new GeoPlace();
				geoPlace.setId(contentId);
				geoPlace.setPointType(markerType);
				geoPlace.setPageDetail(markerDetail);

				String contentTag = TopicSpecParser.formatTopicSpec(geoPlace);
				mar.setContentTag(contentTag);

				// Count mapping: watch count to wait count, comment count to cancel count, praise
				// count to pending count.
				mar.setWaitCount(event.getWatchCount());
				mar.setCancelCount(event.getCommentCount());
				mar.setPendingCount(event.getPraiseCount());
				mar.setPendingCount(event.getPraiseCount());
				mar.setState(event.getState());
				mar.setPendingCount(event.getPraiseCount());

				getDraggableViewDelegate().onSourceSelected(mar);
			} else if (StringUtils.isNotBlank(seriesId)) {
				mPullToRefresh.setRefreshComplete();
				// Only the id is known here, so the delegate receives a record with nothing else
				// set.
				final RouteRecord target = new RouteRecord();
				target.setId(seriesId);
				getDraggableViewDelegate().onSourceSelected(target);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The cursor is filtered by the current mAction, so a category change must restart loader
		// 0, as setupSeriesButton does.
		return new TableDao(App.getContext(), getScheme())
				.createLoader(new EventTypeSelection(mAction));
	}

	@Override
	public View onCreateView(LayoutInflater inflater
			, ViewGroup container
			, Bundle savedInstanceState) {

		final View rootView = inflater.inflate(
				R.layout.layout_series_shazam_list_view, container, false);

		mPullToRefresh = (PullToRefreshLayout) rootView.findViewById(R.id.list_pull_to_refresh);
		mCardListView = (PageCardListView) rootView.findViewById(R.id.list_shazam_cards);
		// Read before onActivityCreated restarts the loader and loads, so the first page uses the
		// last saved category.
		mAction = AppSettings.getInstance().getLastSeriesCategory();

		final View emptyView = rootView.findViewById(R.id.tv_series_empty);
		ViewUtils.setupItemView(emptyView, true, -1);
		mCardListView.setEmptyView(emptyView);
		// Tapping the empty view retries loading the first page.
		emptyView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getUserVisibleHint()) {
					mPullToRefresh.setRefreshing(true);
				}

				loadFirst();
			}
		});
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Both marker events run the inherited runableRefreshing on the UI thread and then reload from
	 * the first page.
	 */
	public void onEventMainThread(ReservedMarkerF event) {
		getActivity().runOnUiThread(runableRefreshing);
		loadFirst();
	}

	public void onEventMainThread(ReservedMarkerH event) {
		getActivity().runOnUiThread(runableRefreshing);
		loadFirst();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * regularClickable applies to the three category buttons, rootClickable to the expand button
	 * of the menu.
	 */
	public void setSeriesButtonsClickable(boolean regularClickable, boolean rootClickable) {
		mSeriesLatest.setClickable(regularClickable);
		mSeriesHotest.setClickable(regularClickable);
		mSeriesNearby.setClickable(regularClickable);
		mSeriesExpand.setClickable(rootClickable);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The floating buttons belong to the activity and are shared with other pages. When
		// visible they are restyled for this category; when hidden, action 0 hides the expand
		// button and disables all of them. mGuideView is null if this runs before
		// onActivityCreated.
		if (isVisibleToUser) {
			updateActionButton(mAction);
			if (mGuideView!=null&&AppSettings.getInstance().isGuideChangeSeriesCategory()) {
				mGuideView.setVisibility(View.VISIBLE);
				mGuideTextView.setVisibility(View.VISIBLE);
			}
		} else {
			updateActionButton(0);
			if (mGuideView!=null&&mGuideView.getVisibility()!=View.GONE) {
				mGuideView.setVisibility(View.GONE);
				mGuideTextView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void setupCardListView() {
		super.setupCardListView();

		mCardCursorAdapter = new MixedCardCursor(getActivity());
		mCardCursorAdapter.setCardListener(this);
		// The adapter's card cache is cleared on creation.
		mCardCursorAdapter.clearCache();
		mCardListView.setAdapter(mCardCursorAdapter);
		mCardListView.setOnScrollListener(this);
		mCardListView.setOnLoadMoreListener(new EventLoadMoreListener(this));
	}

	@Override
	protected void setupFloatingButton() {
		super.setupFloatingButton();

		// The host activity's layout must contain the series menu and the latest, hotest and
		// nearby buttons, or an IllegalArgumentException naming the activity is thrown. The expand
		// button inside the menu is not checked.
		mSeriesSwitch = (FloatingActionsMenu) getActivity().findViewById(R.id.series_switch);
		if (mSeriesSwitch==null) {
			throw new IllegalArgumentException(getActivity().toString()+" miss series switch button");
		}
		mSeriesExpand = (FloatingActionButton) mSeriesSwitch.findViewById(R.id.series_expand);
		mSeriesLatest = (FloatingActionButton) getActivity().findViewById(R.id.series_latest);
		if (mSeriesLatest==null) {
			throw new IllegalArgumentException(getActivity().toString()+" miss series latest button");
		}
		mSeriesHotest = (FloatingActionButton) getActivity().findViewById(R.id.series_hotest);
		if (mSeriesHotest==null) {
			throw new IllegalArgumentException(getActivity().toString()+" miss series hotest button");
		}
		mSeriesNearby = (FloatingActionButton) getActivity().findViewById(R.id.series_nearby);
		if (mSeriesNearby==null) {
			throw new IllegalArgumentException(getActivity().toString()+" miss series nearby button");
		}

		setScrollItem(null);
		mSeriesSwitch.setOnMenuUpdateListener(new EventSeriesMenuListener(this));
		mSeriesLatest.setOnClickListener(new EventSeriesOneClickListener(this));
		mSeriesHotest.setOnClickListener(new EventSeriesTwoClickListener(this));
		mSeriesNearby.setOnClickListener(new EventSeriesThreeClickListener(this));
	}

	protected void setupSeriesButton(int action) {
		// Choosing the current category does nothing. mAction is set before restartLoader because
		// onCreateLoader reads it; the list is scrolled to the top so the reloaded first page is
		// in view.
		if (mAction!=action) {
			AppSettings.getInstance().setLastSeriesCategory(action);

			mAction = action;
			updateActionButton(action);
			ListScrollHelper.scrollListToTop(mCardListView);
			LoaderManager lm = getLoaderManager();
			lm.restartLoader(0, null, this);
			mPullToRefresh.setRefreshing(true);
			loadFirst();
		}
	}

	final void hideGuideView() {
		// The visibility check keeps the dismissal from being recorded again once the guide is
		// gone.
		if (mGuideView.getVisibility()!=View.GONE) {
			AppSettings.getInstance().dismissGuideChangeSeriesCategory();
			mGuideView.setVisibility(View.GONE);
			mGuideTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike the other two feeds, hotest reads a different path and parses with
	 * EventPicturesCallback. Every feed sends the page's versioned cache key in the x-wiw-mk
	 * header, and every failure goes to PageRefreshCallback with the same page index.
	 */
	private void loadHotestSeries(final int pageIndex) {
		final ApiRequest<Void, JSONObject, JSONObject> request =
				new ApiRequest<>(App.getContext());
		request.setApiPath("/E?d=-1");
		request.setRequestId(0);
		request.setSuccessListener(new EventPicturesCallback(this, pageIndex));
		request.setErrorListener(new PageRefreshCallback(this, pageIndex));
		Map<String, String> map = new HashMap<>();
		map.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(pageIndex));
		request.setHeaders(map);

		ApiEventHandler eventHandler = new IPhotoApiClient();
		eventHandler.getWithoutBody(request);
	}

	private void loadLatestSeries(final int pageIndex) {
		final ApiRequest<Void, JSONObject, JSONObject> request =
				new ApiRequest<>(App.getContext());
		request.setApiPath("/S?d=12&oc=-1");
		request.setRequestId(0);
		request.setSuccessListener(new EventSeriesCallback(this, pageIndex, 2));
		request.setErrorListener(new PageRefreshCallback(this, pageIndex));
		Map<String, String> map = new HashMap<>();
		map.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(pageIndex));
		// Latest alone also sends its category number in the x-wiw-o header.
		map.put("x-wiw-o", String.valueOf(2));
		request.setHeaders(map);

		ApiEventHandler eventHandler = new IPhotoApiClient();
		eventHandler.getWithoutBody(request);
	}

	private void loadNearbySeries(final int pageIndex) {
		final ApiRequest<Void, JSONObject, JSONObject> request =
				new ApiRequest<>(App.getContext());
		request.setApiPath("/S?d=18&oc=-1");
		request.setRequestId(0);
		request.setSuccessListener(new EventSeriesCallback(this, pageIndex, 3));
		request.setErrorListener(new PageRefreshCallback(this, pageIndex));
		Map<String, String> map = new HashMap<>();
		map.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(pageIndex));
		// Nearby adds the bounding box around the best location LocationUtils finds, in the
		// x-wiw-ll header.
		final Location location = LocationUtils.findBestLocation(App.getContext());
		map.put("x-wiw-ll", LocationUtils.getBoundingBox(location));
		request.setHeaders(map);

		ApiEventHandler eventHandler = new IPhotoApiClient();
		eventHandler.getWithoutBody(request);
	}

	private void updateActionButton(int action) {
		// Does nothing until setupFloatingButton has found all five buttons.
		if (mSeriesSwitch!=null&&mSeriesExpand!=null
				&&mSeriesLatest!=null&&mSeriesHotest!=null&&mSeriesNearby!=null) {
			// The menu is collapsed and only the expand button stays clickable. The chosen
			// category's button is selected, the other two are shown, and the expand icon changes
			// per category; for example action 3 selects nearby and sets the blue arrow.
			mSeriesSwitch.collapse();
			setSeriesButtonsClickable(false, true);
			if (action==1) {
				mSeriesExpand.show();
				mSeriesExpand.setIcon(R.drawable.ic_icon_series_arrow_orange);
				mSeriesLatest.show();
				mSeriesHotest.select();
				mSeriesNearby.show();
			} else if (action==2) {
				mSeriesExpand.show();
				mSeriesExpand.setIcon(R.drawable.ic_icon_series_arrow_yellow);
				mSeriesLatest.select();
				mSeriesHotest.show();
				mSeriesNearby.show();
			} else if (action==3) {
				mSeriesExpand.show();
				mSeriesExpand.setIcon(R.drawable.ic_icon_series_arrow_blue);
				mSeriesLatest.show();
				mSeriesHotest.show();
				mSeriesNearby.select();
			} else {
				mSeriesExpand.hide();
				setSeriesButtonsClickable(false, false);
			}
		}
	}
}
