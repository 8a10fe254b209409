/*
 * Lists the POI categories under a parent category, or at the top level when no parent is passed,
 * and lets the user drill down until a place is picked. A loader reads the local category table
 * while loadPage asks the server for the same parent; there is no paging, so the footer stays at
 * TheEnd. Tapping a category with hit count 0 opens POIActivity, any other opens a nested
 * POICategoryActivity, and a result with code 1 from either is passed straight back to this
 * activity's caller. The top-level screen stores its creation time in settings when destroyed.
 */
package com.caltano.activity.poi;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PoiCategoryQuery;
import com.caltano.business.dao.table.PoiCategoryTable;
import com.caltano.business.model.GeoPage;
import com.caltano.util.ViewUtils;
import com.caltano.view.TextFormatter;
import com.caltano.view.widget.footer.LoadState;
import com.caltano.view.widget.page.PageListView;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class POICategoryActivity extends BaseActivity implements LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener, OnRefreshListener {
    private static String TAG = POICategoryActivity.class.getCanonicalName();
    PullToRefreshLayout pullToRefreshLayout;
    private PageListView pageListView;
    private POICursorAdapter adapter;
    private GeoPage category = null;
    /**
     * Creation time in milliseconds for the top-level screen, or -1 when opened with a parent, so
     * only the top level writes it in onDestroy; it survives recreation through the saved state.
     */
    private long timestamp;

    /**
     * Returns the parent's id, or an empty string when there is no parent or its id is blank; the
     * request and the loader query both receive this same value.
     */
    private String getCategoryId() {
        return !StringUtils
                .isNotBlank(this.category == null ? null : this.category.getId()) ? "" : this.category.getId();
    }

    /**
     * Sends one GET for the children of the current parent, e.g. /CT?pi=&cst=1 when there is no
     * parent. The error callback stops the spinner, and the reply goes to CategoryResponseHandler
     * along with the same category id.
     */
    protected final void loadPage() {
        String categoryId = this.getCategoryId();
        if (StringUtils.isBlank(categoryId)) {
            categoryId = "";
        }

        ApiEventHandler handler = new IPhotoApiClient();

        final ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<Void, JSONObject, JSONObject>(App.getContext());
        request.setApiPath("/CT?pi=" + categoryId + "&cst=1");
        request.setRequestId(Integer.valueOf(0));
        request.setSuccessListener(new CategoryResponseHandler(this, categoryId));
        request.setErrorListener(new POICategoryPageCallback(this));

        handler.getWithoutBody(request);
    }

    /**
     * Request code 1 is a nested category screen and 2 is a POI list, matching onItemClick. In
     * both cases a result code 1 with data becomes this activity's result and the activity
     * finishes, so a pick made several levels down closes each screen back to the first caller. A
     * result with any other code or no data keeps this screen open.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 1 && data != null) {
                    setResult(1, data);
                    finish();
                }
                break;
            case 2:
                if (data != null && resultCode == 1) {
                    setResult(1, data);
                    finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getActionBar();
        actionBar.setLogo(R.drawable.bg_city);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Defaults to now; replaced by -1 below when a parent is passed, and by the saved value on
        // recreation.
        this.timestamp = System.currentTimeMillis();
        String title = null;
        if (getIntent() != null) {
            final String json = getIntent().getStringExtra("POI_CATEGORY_PARENT");
            if (StringUtils.isNotBlank(json)) {
                this.category = GeoPage.fromJson(json);
                this.timestamp = -1;
            }
        }

        // Saved state takes precedence over the intent, restoring the timestamp and parent written
        // in onSaveInstanceState.
        if (savedInstanceState != null) {
            this.timestamp = savedInstanceState.getLong("POI_CATEGORY_TIMESTAMP", this.timestamp);
            final String json = savedInstanceState.getString("POI_CATEGORY_PARENT", "");
            if (StringUtils.isNotBlank(json)) {
                final GeoPage category = GeoPage.fromJson(json);
                if (category != null) {
                    this.category = category;
                }
            }

        }

        if (category != null) {
            title = this.category.getSummary();
            setTitle(TextFormatter.format(title,
                    com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
        } else {
            setTitle(TextFormatter.format(R.string.poi_titile,
                    com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
        }

        setContentView(R.layout.layout_poi_category);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        pageListView = (PageListView) findViewById(R.id.plv);
        pageListView.setHeaderDividersEnabled(false);
        pageListView.setFooterDividersEnabled(false);

        ActionBarPullToRefresh.from(this)
                .options(Options.create().noMinimize().build())
                .theseChildrenArePullable(pageListView)
                .listener(this)
                .setup(pullToRefreshLayout);
        final View emptyView = findViewById(R.id.empty);
        ViewUtils.setupItemView(emptyView, true, -1);
        pageListView.setEmptyView(emptyView);
        emptyView.setOnClickListener(new POICategoryRetryListener(this));

        adapter = new POICursorAdapter(this);
        pageListView.setAdapter(adapter);
        pageListView.setOnItemClickListener(this);
        // Categories arrive in one request and no load-more listener is set, so the footer starts
        // in the end state.
        pageListView.setFooterState(LoadState.TheEnd);

        // Loader id 0 builds its query from getCategoryId, so the parent must be set before this
        // call.
        getSupportLoaderManager().restartLoader(0, null, this);

        pullToRefreshLayout.setRefreshing(true);
        this.loadPage();
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        return new TableDao(App.getContext(), new PoiCategoryTable())
                .createLoader(new PoiCategoryQuery(this.getCategoryId()));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Closes the adapter's cursor, then, for the top-level screen only (timestamp above 0), stores
     * its creation time in settings.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.changeCursor(null);
        }
        if (this.timestamp > 0) {
            AppSettings.getInstance().setHotSpotsLocalMark(Long.valueOf(this.timestamp));
        }
    }

    /**
     * A category with hit count 0 leads to its POI list with request code 2, and any other count
     * opens a further level with request code 1. Each receives the tapped row's JSON, under
     * POI_CATEGORY or POI_CATEGORY_PARENT respectively.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GeoPage category = adapter.getGeoPage(position);
        final String json = adapter.getJson(position);
        if (category.getHitCount().intValue() == 0) {

            final Intent intent = new Intent(App.getContext(), POIActivity.class);
            intent.putExtra("POI_CATEGORY", json);
            this.startActivityForResult(intent, 2);

        } else {
            final Intent intent = new Intent(App.getContext(), POICategoryActivity.class);
            intent.putExtra("POI_CATEGORY_PARENT", json);
            this.startActivityForResult(intent, 1);
        }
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
     * Home finishes the screen; every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onRefreshStarted(final View view) {
        this.loadPage();

    }

    /**
     * Stores what onCreate reads back on recreation; the parent is written only when present, so a
     * top-level screen is restored with none.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putLong("POI_CATEGORY_TIMESTAMP", this.timestamp);
            if (category != null) {
                outState.putString("POI_CATEGORY_PARENT", this.category.toJson());
            }
        }
    }

}
