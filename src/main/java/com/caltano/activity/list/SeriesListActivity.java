/*
 * Shows a series list chosen by the CATEGORY extra: 3 reads followed series, and every other value
 * reads posted ones from the local table, filtered by access key. Each of categories 0, 1, 2, 3
 * and 4 requests pages from its own API path. Category 4 is a picker with an add menu: tapping a
 * series or creating a new one through the popup returns RESULT_FIRST_USER and finishes, with
 * CREATE_NEW telling the caller which happened. Category 0 opens a tapped series with editing
 * enabled; the others open it read-only.
 */
package com.caltano.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.cardcursor.SeriesCardCursor;
import com.caltano.business.dao.table.FollowedSeriesQuery;
import com.caltano.business.dao.table.FollowedSeriesTable;
import com.caltano.business.dao.table.PostedSeriesSelection;
import com.caltano.business.dao.table.PostedSeriesTable;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.dao.table.QueryOptions;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.CacheKeyUtils;
import com.caltano.view.TextFormatter;
import com.caltano.view.card.ShazamCard;
import com.caltano.view.popup.CreateSeriesListener;
import com.caltano.view.popup.CreateSeriesPopup;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class SeriesListActivity extends FeedListActivity implements CreateSeriesListener,
        it.gmariotti.cardslib.library.internal.Card.OnCardClickListener {
    /**
     * Stays 0 when the intent lacks the extra.
     */
    int category = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, which is enough because the base onCreate neither queries nor
        // loads; only the restartLoader and resetAndLoad calls below need it.
        if (getIntent() != null) {
            category = getIntent().getIntExtra("CATEGORY", 0);
        }
        // Only category 3 gets the followed title; every other value, the picker included, gets
        // the own-series title.
        if (category == 3) {
            setTitle(TextFormatter.format(R.string.fav_series_title,
                    com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
        } else {
            setTitle(TextFormatter.format(R.string.my_series_title,
                    com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
        }
        // Created and set before loader 0 restarts, since onLoadFinished writes straight into
        // cursorAdapter.
        cursorAdapter = new SeriesCardCursor(this);
        cursorAdapter.setCardListener(this);
        cardListView.setAdapter(cursorAdapter);
        // 强迫加载
        getSupportLoaderManager().restartLoader(0, null, this);
        pullToRefreshLayout.setRefreshing(true);
        resetAndLoad();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the picker inflates the add menu. Returning true still shows a menu, which stays
        // empty in other categories.
        if (category == 4) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_series, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case R.id.menu_add: {
                // 加号，添加集
                CreateSeriesPopup popup = new CreateSeriesPopup(this);
                popup.setListener(this);
                popup.showAtLocation(emptyView, Gravity.CENTER, 0, 0);
            }
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    public final void onCreateSeries(String title, String message) {
        // A blank title drops the request. A blank description falls back to the title: title
        // "Trips" with message "  " sends "Trips" as both.
        if (StringUtils.isBlank(title)) {
            return;
        }
        if (StringUtils.isBlank(message)) {
            message = title;
        }
        Intent data = new Intent();
        data.putExtra("CREATE_NEW", true);
        data.putExtra("SERIES_DESC", message);
        data.putExtra("SERIES_SUB", title);
        // CREATE_NEW true tells the caller to create a series from SERIES_SUB and SERIES_DESC
        // rather than use an existing one.
        setResult(Activity.RESULT_FIRST_USER, data);
        finish();
    }

    @Override
    protected final ProviderTable createDaoQuery() {
        ProviderTable query;
        // 3 reads followed series; every other value, including 1, 2 and 4, reads posted ones.
        if (category == 3) {
            query = new FollowedSeriesTable();
        } else {
            query = new PostedSeriesTable();
        }
        return query;
    }

    @Override
    protected final QueryOptions createDaoSelection() {
        QueryOptions selection = null;
        if (category == 3) {
            // The followed branch builds its access-key filter here, binding the stored key to the
            // single placeholder.
            AppSettings settings = AppSettings.getInstance(App.getContext());
            selection = new FollowedSeriesQuery();
            selection.setSelectionArgs(new String[] { settings.getAccessKey() });
            selection.setSelection("access_key=?");
        } else {
            selection = PostedSeriesSelection.byAccessKey();
        }
        return selection;
    }

    @Override
    public void onClick(it.gmariotti.cardslib.library.internal.Card card, View view) {
        // Only cards of type 4 react; they are ShazamCards holding a series.
        if (card.getType() == 4) {
            if (category == 4) {
                Intent data = new Intent();
                ShazamCard shazamCard = (ShazamCard) card;
                // The picker returns the chosen series with CREATE_NEW false, so the caller can
                // tell it apart from the onCreateSeries result.
                data.putExtra("CREATE_NEW", false);
                data.putExtra("SERIES", shazamCard.getSeries());
                setResult(Activity.RESULT_FIRST_USER, data);
                finish();
            } else if (category == 0) {
                // Category 0 opens the series with editing enabled; categories 1, 2 and 3 open it
                // through onSourceSelected without editing.
                pullToRefreshLayout.setRefreshComplete();
                openSeries(((ShazamCard) card).getSeries());
            } else {
                pullToRefreshLayout.setRefreshComplete();
                onSourceSelected(((ShazamCard) card).getSeries());
            }
        }
    }

    @Override
    protected final void loadPage(int p) {
        // Paths by category: 3 followed, 0 with oc=-1, 1 and 4 sharing oc=0, and 2 with oc=1. Any
        // other value sends no request, and the spinner started in onCreate stays up.
        if (category == 3) {
            // 关注集
            ApiEventHandler client = new IPhotoApiClient();
            ApiRequest<Void, JSONObject, JSONObject> req = new ApiRequest<Void, JSONObject, JSONObject>(
                    App.getContext());
            req.setApiPath("/S?d=11&oc=-1");
            req.setRequestId(0);
            req.setSuccessListener(new SeriesListResponseHandler(this, p));
            req.setErrorListener(new FeedRequestCallback(this, p));
            Map<String, String> headers = new HashMap<String, String>();
            // Cache key header derived from the page number, the same as in the other list
            // screens.
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(p));
            req.setHeaders(headers);
            client.getWithoutBody(req);
        } else if (category == 0) {
            ApiEventHandler client = new IPhotoApiClient();
            ApiRequest<Void, JSONObject, JSONObject> req = new ApiRequest<Void, JSONObject, JSONObject>(
                    App.getContext());
            req.setApiPath("/S?d=9&oc=-1");
            req.setRequestId(0);
            req.setSuccessListener(new SeriesListResponseHandler(this, p));
            req.setErrorListener(new FeedRequestCallback(this, p));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(p));
            req.setHeaders(headers);
            client.getWithoutBody(req);
        } else if (category == 1 || category == 4) {
            ApiEventHandler client = new IPhotoApiClient();
            ApiRequest<Void, JSONObject, JSONObject> req = new ApiRequest<Void, JSONObject, JSONObject>(
                    App.getContext());
            req.setApiPath("/S?d=9&oc=0");
            req.setRequestId(0);
            req.setSuccessListener(new SeriesListResponseHandler(this, p));
            req.setErrorListener(new FeedRequestCallback(this, p));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(p));
            req.setHeaders(headers);
            client.getWithoutBody(req);
        } else if (category == 2) {
            ApiEventHandler client = new IPhotoApiClient();
            ApiRequest<Void, JSONObject, JSONObject> req = new ApiRequest<Void, JSONObject, JSONObject>(
                    App.getContext());
            req.setApiPath("/S?d=9&oc=1");
            req.setRequestId(0);
            req.setSuccessListener(new SeriesListResponseHandler(this, p));
            req.setErrorListener(new FeedRequestCallback(this, p));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(p));
            req.setHeaders(headers);
            client.getWithoutBody(req);
        }
    }

}
