/*
 * Shows the points of interest in one category, passed in as JSON, and returns the one the user
 * taps to the caller with result code 1. A loader reads the local POI table filtered by category
 * and city. loadPage fetches pages from the server, and its success callback writes rows into that
 * table and advances the page field. A pull, a tap on the empty view or a city change from the
 * drawer restarts at page 1, and reaching the list end asks for the page the field holds. The
 * callbacks post back to the UI thread to stop the spinner and set the footer.
 */
package com.caltano.activity.poi;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PoiQuery;
import com.caltano.business.dao.table.PoiTable;
import com.caltano.business.model.GeoPage;
import com.caltano.util.CacheKeyUtils;
import com.caltano.util.ViewUtils;
import com.caltano.view.TextFormatter;
import com.caltano.view.widget.page.PageListView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class POIActivity extends BaseActivity implements LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener, PoiCategoryHost, OnRefreshListener {
    private static String TAG = POIActivity.class.getCanonicalName();
    PullToRefreshLayout pullToRefreshLayout;
    PageListView pageListView;
    DrawerLayout drawerLayout;
    private POIDrawerToggle drawerToggle;
    private PoiCategoryFragment listFragment;
    private POIAdapter adapter;
    /**
     * Set only in onCreate from the POI_CATEGORY extra; when it stays null onCreate finishes and
     * returns before any load starts, since reloadFirstPage, loadNextPage and onCreateLoader all
     * dereference it.
     */
    private GeoPage category;
    /**
     * Set only by onCountrySelected, so it is null until the drawer picks a city, and loads then
     * use an empty string in its place.
     */
    private String cityCode;
    private String countryCode;
    /**
     * Next page to request: starts at 1, is reset to 1 by reloadFirstPage, and
     * POIPageResponseCallback adds one after a reply for this same page that stored at least one
     * row.
     */
    protected int page = 1;

    /**
     * Builds a GET for the category and city and hands it to the API client without waiting for
     * the reply. The page number reaches the request only through the header value and the two
     * callbacks, which use it to choose between stopping the spinner and updating the footer. A
     * blank city is sent as an empty cc value, e.g. a null cityCode gives /POI?cc=&ci= followed by
     * the category id.
     */
    private void loadPage(final int page, final String cityCode, final String categoryId) {
        String cis = cityCode;
        if (StringUtils.isBlank(cis)) {
            cis = "";
        }

        ApiEventHandler handler = new IPhotoApiClient();
        final ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
        request.setApiPath("/POI?cc=" + cis + "&ci=" + categoryId);
        request.setRequestId(Integer.valueOf(0));
        request.setSuccessListener(new POIPageResponseCallback(this, page, categoryId, cis));
        request.setErrorListener(new POIPageCallback(this, page));

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(page));
        request.setHeaders(headers);

        handler.getWithoutBody(request);
    }

    /**
     * Resets paging before loading, so the success callback, built with page 1, clears the stored
     * rows for this category and city, and after a page 1 reply that stored rows the next
     * load-more asks for page 2.
     */
    protected final void reloadFirstPage() {
        this.page = 1;
        this.loadPage(this.page, this.cityCode, this.category.getId());
    }

    /**
     * Toggles the end drawer on every call. Only a changed city triggers work: the loader is
     * restarted because its query is built from cityCode, then the spinner is shown and page 1 is
     * fetched. Selecting the city already shown, or changing only the country, reloads nothing.
     */
    @Override
    public final void onCountrySelected(String countryCode, String cityCode) {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            drawerLayout.openDrawer(GravityCompat.END);
        }

        if (!StringUtils.equals(this.countryCode, countryCode)) {
            this.countryCode = countryCode;
        }

        if (!StringUtils.equals(this.cityCode, cityCode)) {
            this.cityCode = cityCode;
            getSupportLoaderManager().restartLoader(0, null, this);
            pullToRefreshLayout.setRefreshing(true);
            reloadFirstPage();
        }

    }

    /**
     * Requests this.page without changing it; the field moves forward only when a reply for that
     * page stores rows, so calls made before the reply arrives ask for the same page again.
     */
    protected final void loadNextPage() {
        this.loadPage(this.page, this.cityCode, this.category.getId());
    }

    /**
     * Returns the category id, or an empty string when the category or its id is null or blank.
     */
    @Override
    public final String getCity() {
        return !StringUtils.isNotBlank(this.category == null ? null : this.category.getId()) ? ""
                : this.category.getId();
    }

    /**
     * Returns the selected city code, or all when none is set.
     */
    @Override
    public final String getCountryCode() {
        return StringUtils.isNotBlank(cityCode) ? cityCode : "all";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters here: the category is read first because the title, the loader query and the
     * first request all use it, and the adapter is attached before restartLoader so onLoadFinished
     * finds one to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            final String json = getIntent().getStringExtra("POI_CATEGORY");
            if (StringUtils.isNotBlank(json)) {
                final GeoPage category = GeoPage.fromJson(json);
                if (category != null) {
                    this.category = category;
                }
            }
        }
        // Without a parsable category there is nothing to query, so the activity closes; returning
        // skips setContentView and every view setup below.
        if (this.category == null) {
            finish();
            return;
        }
        final ActionBar actionBar = getActionBar();
        actionBar.setLogo(R.drawable.bg_city);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        final String title = this.category.getSummary();
        setTitle(TextFormatter.format(title,
                com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));

        setContentView(R.layout.activity_poi);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        pageListView = (PageListView) findViewById(R.id.plv);
        pageListView.setHeaderDividersEnabled(false);
        pageListView.setFooterDividersEnabled(false);

        // Only the list is pullable, and the listener is this activity, so a pull on the list
        // calls onRefreshStarted.
        ActionBarPullToRefresh.from(this)
                .options(Options.create().noMinimize().build())
                .theseChildrenArePullable(pageListView)
                .listener(this)
                .setup(pullToRefreshLayout);

        // The empty view appears while the adapter has no rows, and tapping it retries page 1
        // unless a refresh is already running.
        final View emptyView = findViewById(R.id.empty);
        ViewUtils.setupItemView(emptyView, true, -1);
        pageListView.setEmptyView(emptyView);
        emptyView.setOnClickListener(new POIRetryListener(this));

        adapter = new POIAdapter(this);
        pageListView.setAdapter(adapter);
        pageListView.setOnItemClickListener(this);
        pageListView.setOnLoadMoreListener(new POILoadMoreListener(this));

        drawerLayout = (DrawerLayout) findViewById(R.id.main_conatiner);
        drawerLayout.setDrawerShadow(R.drawable.poi_list_shadow_left, GravityCompat.START);
        this.drawerToggle = new POIDrawerToggle(this, this, this.drawerLayout);
        drawerLayout.setDrawerListener(this.drawerToggle);

        listFragment = new PoiCategoryFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.left_drawer, this.listFragment).commit();

        // Loader id 0 is reused by onCountrySelected, where restarting it rebuilds the query with
        // the new city.
        getSupportLoaderManager().restartLoader(0, null, this);

        pullToRefreshLayout.setRefreshing(true);
        reloadFirstPage();
    }

    /**
     * Queries the POI table for this category and city, with a blank city given as an empty
     * string, the same value loadPage tags on each stored row and uses when deleting page 1 rows.
     */
    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        return new TableDao(App.getContext(), new PoiTable()).createLoader(new PoiQuery(this.category.getId(), StringUtils
                .isNotBlank(this.cityCode) ? this.cityCode : ""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * changeCursor(null) closes the cursor the adapter last held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    /**
     * Returns the tapped row's stored JSON under POI_SELECTED with result code 1;
     * POICategoryActivity passes that result on up to its own caller.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        final Intent intent = new Intent();

        intent.putExtra("POI_SELECTED", adapter.getJsonAt(position));
        this.setResult(1, intent);

        finish();
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        final Cursor cursor = (Cursor) data;
        adapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        adapter.changeCursor(null);
    }

    /**
     * The drawer toggle is asked first and claims only the search item; the home item then
     * finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A pull restarts paging at page 1.
     */
    @Override
    public void onRefreshStarted(final View view) {
        reloadFirstPage();
    }

}
