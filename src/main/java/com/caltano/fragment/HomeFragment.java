/*
 * Shows the home card list: getScheme supplies a HomePictureTable for the base list, and
 * loadData(page) sends a GET whose headers carry the country code of the best known location and a
 * page-versioned cache key, with HomePicturesCallback on success and PageRefreshCallback on error.
 * onActivityCreated restarts loader 0, shows the refresh spinner when the tab is visible, calls
 * loadFirst and registers on EventBus, and onDestroy unregisters. Two event types trigger the same
 * reload. Tapping an item card hands its GeoPlace to the draggable view delegate.
 */
package com.caltano.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.caltano.App;
import com.caltano.R;
import com.caltano.cardcursor.SingleCardCursor;
import com.caltano.business.dao.table.HomePictureTable;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.CacheKeyUtils;
import com.caltano.util.LocationUtils;
import com.caltano.util.ViewUtils;
import com.caltano.fragment.account.ReservedMarkerF;
import com.caltano.fragment.account.ReservedMarkerH;
import com.caltano.view.card.ItemCard;
import com.caltano.view.widget.page.PageCardListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import de.greenrobot.event.EventBus;

public class HomeFragment extends BaseCardListFragment {
    public static final String TAG = "com.rn.fragment.HomeFragment";

    @Override
    protected ProviderTable getScheme() {
        return new HomePictureTable();
    }

    @Override
    protected void loadData(int page) {

        // A new client and a new request are built on every call.
        ApiEventHandler mHandler= new IPhotoApiClient();

        ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
        request.setApiPath("/X");
        request.setRequestId(0);
        // Both callbacks receive this fragment and the requested page, so each outcome is tied to
        // that page.
        request.setSuccessListener(new HomePicturesCallback(this, page));
        request.setErrorListener(new PageRefreshCallback(this, page));

        Map<String, String> apiParameters = new HashMap<String, String>();
        apiParameters.put("x-wiw-s", String.valueOf(1));
        // Resolved again on every load from the current best location, so a device that has moved
        // sends the new country code on the next page or refresh.
        apiParameters.put("x-wiw-ll",
                LocationUtils.getCountryCode(LocationUtils.findBestLocation(App.getContext())));
        apiParameters.put("x-wiw-md", String.valueOf(1));
        apiParameters.put("x-wiw-le", String.valueOf(1));
        apiParameters.put("x-wiw-o", String.valueOf(1));
        // The cache key varies with the page, so each page is requested under its own key.
        apiParameters.put("x-wiw-mk",
                CacheKeyUtils.getVersionedKey(page));
        request.setHeaders(apiParameters);

        // The parameters travel as HTTP headers on a GET with no body, and the returned value is
        // not used here.
        mHandler.getWithoutBody(request);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restarting loader 0 rather than initialising it drops any cursor kept from an earlier
        // instance and queries the table again.
        getLoaderManager().restartLoader(0, null, this);

        // The spinner is shown only when this tab is the one the user sees, but loadFirst still
        // runs for hidden tabs.
        if (getUserVisibleHint()) {
            mPullToRefresh.setRefreshing(true);
        }

        loadFirst();

        // Guarded because greenrobot EventBus throws when a subscriber that is already registered
        // registers again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCardClick(it.gmariotti.cardslib.library.internal.Card card, View view) {
        // Only type 0 cards are ItemCards here, and the cast below relies on this check.
        if (card.getType() == 0) {
            mPullToRefresh.setRefreshComplete();
            GeoPlace selected = ((ItemCard) card).getItem();
            getDraggableViewDelegate().onEpisodeSelected(selected);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.home_fragment, container, false);

        mPullToRefresh = (PullToRefreshLayout) inflate.findViewById(R.id.pull_to_refresh);

        mCardListView = (PageCardListView) inflate.findViewById(R.id.cardsview);

        View empty = inflate.findViewById(R.id.empty_view);
        ViewUtils.setupItemView(empty, true, -1);
        mCardListView.setEmptyView(empty);
        // Tapping the empty view is the retry path when no cards are loaded.
        empty.setOnClickListener(new HomeRefreshClickListener(this));

        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers on the main thread, so runOnUiThread runs the refreshing runnable at once,
     * before loadFirst starts the reload.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The camera button is made clickable only when the tab is visible and the device has a
        // camera, and hiding the tab always makes it unclickable. mCamera is null until
        // setupFloatingButton has run.
        if (isVisibleToUser) {
            if(mCamera != null && hasCameraFeature()){
                mCamera.f();
                mCamera.setClickable(true);
            }
        } else {
            if(mCamera != null){
                mCamera.h();
                mCamera.setClickable(false);
            }
        }
    }

    @Override
    protected void setupCardListView() {
        super.setupCardListView();
        // A fresh adapter is made on each setup, and its cache is cleared before it is attached.
        mCardCursorAdapter = new SingleCardCursor(getActivity());
        mCardCursorAdapter.setCardListener(this);
        mCardCursorAdapter.clearCache();

        mCardListView.setAdapter(mCardCursorAdapter);
        mCardListView.setOnScrollListener(this);
        mCardListView.setOnLoadMoreListener(new HomeLoadMoreListener(this));
    }

    @Override
    protected void setupFloatingButton() {
        super.setupFloatingButton();
        // mCamera is dereferenced here, so super.setupFloatingButton must already have assigned
        // it.
        setScrollItem(mCamera);
        mCamera.setOnClickListener(new HomeCameraClickListener(this));
    }

}
