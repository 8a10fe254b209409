/*
 * Shows one series' pictures full screen in a ViewPager over a cursor of locally stored rows,
 * fetching further pages from the API as the user nears the end. onCreate reads the series, start
 * position and page number from the launch extras, binds the stored rows and starts a loader that
 * keeps the adapter's cursor current. onPageSelected rewrites the captions and, near the last
 * item, requests the page held in page. saveSeriesPictures stores a fetched page in the same table
 * and updates page and loadState, which gate the next request. finish hands position and page
 * back.
 */
package com.caltano.activity.series;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.activity.BaseActivity;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.SeriesPictureSelection;
import com.caltano.business.dao.table.SeriesPictureTable;
import com.caltano.business.dao.table.SeriesPictureValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.model.RouteRecord;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.CacheKeyUtils;
import com.caltano.util.LogUtils;
import com.caltano.util.RelativeDateFormatter;
import com.caltano.view.TextFormatter;
import com.caltano.view.widget.footer.LoadState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesFullScreenActivity extends BaseActivity implements LoaderCallbacks, OnPageChangeListener, uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    private PhotoPagerAdapter adapter;
    private boolean barsVisible = true;
    private View controlsView;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Loading blocks a second request while one is out, and TheEnd stops fetching;
     * saveSeriesPictures sets it after each response it handles.
     */
    LoadState loadState = LoadState.Idle;
    /**
     * Next page number to request from the API; extras without a PAGE entry start it at 2.
     */
    int page = -1;
    /**
     * Its id keys both the local query and the API path; its pending count sizes the caption
     * counter and, at zero, stops fetching.
     */
    private RouteRecord series;
    private TextView dateText;
    private TextView descriptionText;
    private TextView subtitleText;
    private TextView titleText;
    private ViewPager viewPager;

    // Stores the pictures of one loaded page of a series; the first page replaces the stored ones.
    static void saveSeriesPictures(SeriesFullScreenActivity activity, JSONObject object, String seriesId, int loadedPage) {
        TableDao dao = new TableDao(App.getContext(), new SeriesPictureTable());
        List<ValuesBase> list = new ArrayList<>();
        boolean failed = false;
        try {
            LogUtils.logInfo("com.rn.activity.series.SeriesFullScreenActivity", object.toString());
            // A missing "ps" array throws, leaving the list empty; the failure keeps the series
            // Idle below.
            JSONArray jsonArray = object.getJSONArray("ps");
            // Page 1 replaces everything stored for the series. The delete runs only once the array
            // is read, so a first page that fails to parse keeps the stored pictures.
            if (loadedPage == 1) {
                dao.delete(new SeriesPictureSelection(seriesId));
            }
            LogUtils.logDebug("com.rn.activity.series.SeriesFullScreenActivity",
                    "series picture : " + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each row holds the series id, the raw JSON of one entry and the id parsed from
                // that entry.
                SeriesPictureValues values = new SeriesPictureValues();
                String json = jsonArray.getString(i);
                values.setSeriesId(seriesId);
                values.setJson(json);
                values.setPictureId(GeoPlace.fromJsonObject(jsonArray.getJSONObject(i)).getId());
                list.add(values);
            }
        } catch (JSONException e) {
            // Rows read before a failing entry are still inserted below: if the third of five
            // entries throws a JSONException, the first two are stored. failed keeps loadState
            // Idle even when none were read.
            e.printStackTrace();
            failed = true;
        }
        // Only a non-empty page is inserted and advances the counter, and page 1 never advances
        // it: page 2 with 10 entries moves page to 3, while page 1 leaves it as it was.
        if (list.size() > 0) {
            dao.bulkInsert(list);
            if (loadedPage > 1) {
                activity.page++;
            }
        }
        // An empty ps array read without error means no more pictures, so TheEnd stops all further
        // requests from onPageSelected.
        if (list.size() == 0 && !failed) {
            activity.loadState = LoadState.TheEnd;
        } else {
            activity.loadState = LoadState.Idle;
        }
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        // Hiding hides the action bar, fades the controls out and swaps the two window flags;
        // showing reverses all three.
        if (this.barsVisible) {
            this.barsVisible = false;
            getActionBar().hide();
            this.controlsView.startAnimation(this.fadeOutAnimation);
            getWindow().addFlags(1024);
            getWindow().clearFlags(2048);
            return;
        }
        this.barsVisible = true;
        getActionBar().show();
        this.controlsView.startAnimation(this.fadeInAnimation);
        getWindow().addFlags(2048);
        getWindow().clearFlags(1024);
    }

    @Override
    public void finish() {
        // The position and page are returned with result code 1 only when the launch extras
        // supplied a page and the pager was set up. Page stays -1 when there were no extras.
        if (this.page != -1 && this.viewPager != null) {
            Intent intent = new Intent();
            intent.putExtra("POSITION", this.viewPager.getCurrentItem());
            intent.putExtra("PAGE", this.page);
            setResult(1, intent);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Pager position to open at, 0 without a POSITION extra.
        int i = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            i = extras.getInt("POSITION", 0);
            String string = extras.getString("SERIES");
            if (StringUtils.isNotBlank(string)) {
                this.series = RouteRecord.fromJson(string);
            }
            this.page = extras.getInt("PAGE", 2);
        }
        // Without a series with a non-blank id nothing can be queried, so the activity closes
        // before any view is set and viewPager stays null.
        if (this.series == null || StringUtils.isBlank(this.series.getId())) {
            finish();
            return;
        }
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_transparent_background));
        setTitle(TextFormatter.withTypeface(R.string.cap_series_full_screen, com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
        this.fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        // Fill-after keeps controlsView at the end of its last fade, so it stays hidden after
        // fading out rather than snapping back.
        this.fadeInAnimation.setFillAfter(true);
        this.fadeOutAnimation.setFillAfter(true);
        setContentView(R.layout.layout_series_full_screen);
        this.controlsView = findViewById(R.id.controls_view);
        this.viewPager = (ViewPager) findViewById(R.id.vp_container);
        this.subtitleText = (TextView) findViewById(R.id.series_full_screen_subtitle);
        this.titleText = (TextView) findViewById(R.id.series_full_screen_title);
        this.dateText = (TextView) findViewById(R.id.series_full_screen_date);
        this.descriptionText = (TextView) findViewById(R.id.series_full_screen_description);
        // Queried directly so the pager has items at position i at once; the loader started below
        // later replaces this cursor through onLoadFinished.
        Cursor query = new TableDao(App.getContext(), new SeriesPictureTable()).query(new SeriesPictureSelection(this.series.getId()));
        this.adapter = new PhotoPagerAdapter(this);
        this.adapter.setSeriesInfo(this.series);
        this.adapter.swapCursor(query);
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setCurrentItem(i);
        this.viewPager.setOnPageChangeListener(this);
        // The listener is attached after setCurrentItem, so the start page's captions, and
        // possibly the first fetch, come from this direct call.
        onPageSelected(i);
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Must select the same rows as the query in onCreate, or the cursor swap would change
        // which pictures are paged.
        return new TableDao(App.getContext(), new SeriesPictureTable()).createLoader(new SeriesPictureSelection(this.series.getId()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter.swapCursor(null);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        this.adapter.swapCursor((Cursor) obj);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // A reset loader's cursor must no longer be used, so the adapter drops it.
        this.adapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The handled id closes through finish, which returns position and page; other items go to
        // the base class.
        boolean z = true;
        switch (menuItem.getItemId()) {
            case 16908332:
                finish();
                break;
            default:
                z = super.onOptionsItemSelected(menuItem);
                break;
        }
        return z;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Position 0 is captioned from the series: the description shows as subtitle only when
        // non-blank and different from the summary, and the date and description lines are hidden.
        if (i == 0) {
            String title = this.series.getSummary();
            String subtitle = this.series.getDescription();
            this.titleText.setText(title);
            if (StringUtils.isNotBlank(subtitle) && !StringUtils.equals(title, subtitle)) {
                this.subtitleText.setText(subtitle);
                this.subtitleText.setVisibility(View.VISIBLE);
            } else {
                this.subtitleText.setVisibility(View.GONE);
            }
            this.dateText.setVisibility(View.GONE);
            this.descriptionText.setVisibility(View.GONE);
        } else if (i > 0 && i < this.adapter.getCount()) {
            // Reached only for positions 1 to count-1; positions past the end skip captioning but
            // still reach the fetch check.
            GeoPlace place = this.adapter.getItem(i);
            // A null item hides every caption line.
            if (place == null) {
                this.titleText.setVisibility(View.GONE);
                this.subtitleText.setVisibility(View.GONE);
                this.dateText.setVisibility(View.GONE);
                this.descriptionText.setVisibility(View.GONE);
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                // The counter is position over the larger of the pending count and the pictures
                // held: at i=3 with 11 items it reads 3/40 for pending count 40 and 3/10 for
                // pending count 5.
                stringBuffer.append(i).append("/").append(Math.max(this.series.getPendingCount().intValue(), this.adapter.getCount() - 1));
                String caption = place.getArea2();
                if (!StringUtils.isBlank(caption)) {
                    stringBuffer.append("\n").append(caption);
                }
                this.titleText.setText(stringBuffer.toString());
                this.titleText.setVisibility(View.VISIBLE);
                Long time = place.getTime();
                if (time != null) {
                    this.dateText.setText(RelativeDateFormatter.formatRelativeDate(App.getContext(), time));
                    this.dateText.setVisibility(View.VISIBLE);
                } else {
                    this.dateText.setVisibility(View.GONE);
                }
                String description = place.getDescription();
                if (StringUtils.isBlank(description)) {
                    this.descriptionText.setVisibility(View.GONE);
                } else {
                    this.descriptionText.setText(description);
                    this.descriptionText.setVisibility(View.VISIBLE);
                }
                this.subtitleText.setVisibility(View.GONE);
            }
        }
        // Fetches only when neither Loading nor TheEnd and within two of the end: with 12 items
        // any i from 10 on qualifies, and with an empty cursor so does 0, since 0 >= -2.
        if (this.loadState != LoadState.Loading && this.loadState != LoadState.TheEnd && i >= this.adapter.getCount() - 2) {
            Integer num = this.page;
            String seriesId = this.series.getId();
            if (num != null && !StringUtils.isBlank(seriesId) && this.series.getPendingCount().intValue() != 0) {
                ApiEventHandler iPhotoApiClient = new IPhotoApiClient();
                ApiRequest apiRequest = new ApiRequest<>(App.getContext());
                apiRequest.setApiPath("/S/" + seriesId);
                apiRequest.setRequestId(Integer.valueOf(0));
                // Both callbacks get the page number captured here, not whatever page holds when
                // they run.
                apiRequest.setSuccessListener(new FullScreenSuccessCallback(this, seriesId, num.intValue()));
                apiRequest.setErrorListener(new FullScreenCallback(this, num.intValue()));
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(num));
                apiRequest.setHeaders(hashMap);
                iPhotoApiClient.getWithoutBody(apiRequest);
                // Set after sending, so later page changes send nothing until loadState leaves
                // Loading, as saveSeriesPictures does.
                this.loadState = LoadState.Loading;
            }
        }
    }
}
