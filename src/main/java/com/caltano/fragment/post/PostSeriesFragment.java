/*
 * Shows the user's posted series as a paged, pull-to-refresh card list with selectable cards. Rows
 * come from PostedSeriesTable through cursor loader 0, while loadPage fetches pages from the
 * server. SeriesSaveCallback writes each page into that table and advances pageIndex, and
 * SeriesPageCallback ends the spinner or resets the footer on error. onCreateView must run before
 * onActivityCreated, which wires the refresh layout, spacers, adapter and load-more listener,
 * starts the loader and requests page one. Tapping a card toggles it as the selected series and
 * reports that to postHost.
 */
package com.caltano.fragment.post;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.caltano.App;
import com.caltano.R;
import com.caltano.cardcursor.SeriesCardCursor;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PostedSeriesSelection;
import com.caltano.business.dao.table.PostedSeriesTable;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.CacheKeyUtils;
import com.caltano.util.ViewUtils;
import com.caltano.view.card.ShazamCard;
import com.caltano.view.widget.page.PageCardListView;

import it.gmariotti.cardslib.library.internal.Card.OnCardClickListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public final class PostSeriesFragment extends KeyboardAwareFragment implements LoaderManager.LoaderCallbacks, OnCardClickListener, uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {

    PullToRefreshLayout refreshLayout;
    PageCardListView cardList;

    private SeriesCardCursor cardAdapter;

    // Next page to request, starting at 1; reloadFirstPage resets it and SeriesSaveCallback
    // advances it after a non-empty page arrives while pageIndex still equals that page.
    int pageIndex = 1;

    public PostSeriesFragment() {
        super();
    }

    @Override
    public void onKeyboardShown() {

    }

    @Override
    public void onKeyboardHidden() {

    }

    // Sends the request for one page. The path is the same for every page, so the page index
    // reaches the server only through the x-wiw-mk header built from it. Both callbacks receive
    // the page number so they can tell page one (table reset, spinner) from later pages (footer
    // state).
    private void loadPage(final int pageIndex) {
        IPhotoApiClient apiClient = new IPhotoApiClient();
        ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
        final String url = "/S?d=9&oc=-1";
        final String mark = CacheKeyUtils.getVersionedKey(pageIndex);
        final SeriesSaveCallback successListener = new SeriesSaveCallback(this, pageIndex);
        final SeriesPageCallback errorListener = new SeriesPageCallback(this, pageIndex);

        request.setApiPath(url);
        request.setRequestId(0);

        request.setSuccessListener(successListener);
        request.setErrorListener(errorListener);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-wiw-mk", mark);

        request.setHeaders(headers);
        apiClient.getWithoutBody(request);

    }

    // Pull-to-refresh and the empty view both come here; page one makes the response clear the
    // table before saving, and loading then continues from page 2.
    protected void reloadFirstPage() {
        pageIndex = 1;
        loadPage(pageIndex);
    }

    // Does not advance pageIndex: calls made before a response request the same page again, and
    // after an error the next call retries it.
    protected void loadNextPage() {
        loadPage(pageIndex);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // One card's height in pixels, used for the top spacer and as part of the bottom spacer.
        int detailSize = getResources().getDimensionPixelSize(R.dimen.card_standard_size);

        //refresh layout setup
        uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(activity)
                .options(uk.co.senab.actionbarpulltorefresh.library.Options.create()
                        .noMinimize()
                        .build())
                .theseChildrenArePullable(cardList)
                .listener(this)
                .setup(refreshLayout);

        //bottom bar click listener
        bottomBar.setOnClickListener(new CreateSeriesClickListener(this));

        // Spacer views above and below the card list
        AbsListView.LayoutParams actionLP = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, detailSize);
        // Blank header one card tall. Headers and footers are added before setAdapter, which
        // ListView requires on older Android versions.
        View actionView = new View(getActivity());
        actionView.setLayoutParams(actionLP);
        cardList.addHeaderView(actionView);

        int swipeExtra = getResources().getDimensionPixelSize(R.dimen.swipe_extra);
        // One card plus swipe_extra, e.g. 120 px + 40 px gives a 160 px blank at the list's end.
        int footerSize = swipeExtra + detailSize;
        AbsListView.LayoutParams footerLP = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footerSize);
        View footerView = new View(getActivity());
        footerView.setLayoutParams(footerLP);
        cardList.addFooterView(footerView);

        // The adapter is built and attached before the loader restarts, since onLoadFinished and
        // onLoaderReset use cardAdapter directly.
        cardAdapter = new SeriesCardCursor(activity);
        cardAdapter.setSeriesSource(postHost);
        cardAdapter.enableSelection();
        cardAdapter.setCardListener(this);
        cardAdapter.clearCache();
        cardList.setAdapter(cardAdapter);
        cardList.setOnLoadMoreListener(new LoadMoreListener(this));
        // restartLoader discards any earlier loader 0 and queries the table afresh;
        // reloadFirstPage then refreshes the table from the server.
        getLoaderManager().restartLoader(0, null, this);
        reloadFirstPage();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(it.gmariotti.cardslib.library.internal.Card card, View view) {
        // Cards reaching this listener must be ShazamCard; any other type throws
        // ClassCastException here.
        ShazamCard topicCard = (ShazamCard)card;

        // Tapping the selected card clears the selection in both the adapter and postHost; tapping
        // another card selects it and passes its series on.
        if(topicCard.getSelected()) {
            cardAdapter.setSelectedCard(null);
            postHost.setSelectedSeries(null);
        } else {
            cardAdapter.setSelectedCard(topicCard);
            RouteRecord selectedSeries = topicCard.getSeries();
            postHost.setSelectedSeries(selectedSeries);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows are limited by byAccessKey(); SeriesSaveCallback stamps
        // AppSettings.currentAccessKey() on each row it inserts.
        TableDao tableDao = new TableDao(App.getContext(), new PostedSeriesTable());
        return tableDao.createLoader(PostedSeriesSelection.byAccessKey());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_post_series,
                container, false);
        // These lookups have to happen before onActivityCreated uses refreshLayout, bottomBar and
        // cardList.
        refreshLayout = (PullToRefreshLayout)rootView.findViewById(R.id.ptr_layout);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        cardList = (PageCardListView)rootView.findViewById(R.id.list_card);

        View emptyView = rootView.findViewById(R.id.empty_layout);
        ViewUtils.setupItemView(emptyView, true, R.string.guide_to_add_series);
        cardList.setEmptyView(emptyView);
        // Tapping the empty view starts a visible refresh of page one.
        emptyView.setOnClickListener(new SeriesEmptyClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hiddens) {
        super.onHiddenChanged(hiddens);
        // Stops a running spinner when the fragment is hidden; the null check covers calls before
        // onCreateView set refreshLayout.
        if (hiddens && refreshLayout != null
                && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshComplete();
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // Skips the swap once the fragment is no longer attached to an activity.
        if (getActivity() != null)
            cardAdapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor and its cards (unregistered from the event bus) when the loader
        // resets.
        cardAdapter.changeCursor(null);
        cardAdapter.clearCache();
    }

    @Override
    public void onRefreshStarted(View view) {
        // The spinner stops when SeriesSaveCallback or SeriesPageCallback handles page one.
        reloadFirstPage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
