/*
 * Shows a picture list whose source is picked by the CATEGORY extra: 0 and 2 use posted pictures,
 * 1 and 3 favorited ones, both for the local cursor query, filtered by access key, and for the
 * remote page request. Categories 2 and 3 act as a picker that returns the tapped picture to the
 * caller and finishes, while 0 and 1 open it in a detail screen. The extras are read before
 * super.onCreate so the fullscreen window flags are set before the base class inflates the layout.
 */
package com.caltano.activity.list;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.cardcursor.SingleCardCursor;
import com.caltano.business.dao.table.FavoritedPictureQuery;
import com.caltano.business.dao.table.FavoritedPictureTable;
import com.caltano.business.dao.table.PostedPictureSelection;
import com.caltano.business.dao.table.PostedPictureTable;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.dao.table.QueryOptions;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.signer.PictureUrls;
import com.caltano.util.CacheKeyUtils;
import com.caltano.view.TextFormatter;
import com.caltano.view.card.ItemCard;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PictureListActivity extends FeedListActivity implements it.gmariotti.cardslib.library.internal.Card.OnCardClickListener {
    /**
     * Stays 0 when the intent lacks the extra. Any value outside 0 to 3 gets no title change, the
     * favorited table, and no remote request.
     */
    int category = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean fullscreen = false;
        if (getIntent() != null) {
            category = getIntent().getIntExtra("CATEGORY", 0);
            fullscreen = getIntent().getBooleanExtra("FULLSCREEN", false);
        }
        if (fullscreen) {
            // Clearing the force-not-fullscreen flag keeps it from overriding the fullscreen flag
            // just added.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        if (category == 0 || category == 2) {
            setTitle(TextFormatter.format(R.string.my_pictures_title,
                    com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
        } else if (category == 1 || category == 3) {
            setTitle(TextFormatter.format(R.string.fav_pictures_title,
                    com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
        }
        // The adapter is created and set before loader 0 is restarted, since onLoadFinished writes
        // straight into cursorAdapter. Restarting rather than reusing a loader makes
        // onCreateLoader read the category set above.
        cursorAdapter = new SingleCardCursor(this);
        cursorAdapter.setCardListener(this);
        cardListView.setAdapter(cursorAdapter);
        // 强迫加载
        getSupportLoaderManager().restartLoader(0, null, this);
        // Shows the refresh spinner for the first page request; onClick ends it before opening a
        // detail screen.
        pullToRefreshLayout.setRefreshing(true);
        resetAndLoad();
    }

    @Override
    public void onClick(it.gmariotti.cardslib.library.internal.Card card, View view) {
        // Only cards of type 0 react; they are ItemCards holding a GeoPlace.
        if (card.getType() == 0) {
            if (category == 2 || category == 3) {
                Intent data = new Intent();
                GeoPlace pic = ((ItemCard) card).getItem();
                // The result carries a URL built from the picture id with the value 3, the id
                // itself and the picture as JSON, returned with RESULT_OK.
                data.setData(Uri.parse(PictureUrls.buildPicUrl(pic.getId(), 3)));
                data.putExtra("PICTURE_ID", pic.getId());
                data.putExtra("PICTURE", pic.toJson());
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                // Stops the spinner before the detail fragment covers the list.
                pullToRefreshLayout.setRefreshComplete();
                onEpisodeSelected(((ItemCard) card).getItem());
            }
        }
    }

    @Override
    protected final ProviderTable createDaoQuery() {
        ProviderTable providerTable;
        // Same split as createDaoSelection: 0 and 2 read posted pictures, every other value
        // favorited ones.
        if (category == 0 || category == 2) {
            providerTable = new PostedPictureTable();
        } else {
            providerTable = new FavoritedPictureTable();
        }
        return providerTable;
    }

    @Override
    protected final QueryOptions createDaoSelection() {
        AppSettings settings = AppSettings.getInstance(App.getContext());
        QueryOptions query = null;
        if (category == 0 || category == 2) {
            query = new PostedPictureSelection();
            // The stored access key binds to the single placeholder, so only rows whose access_key
            // matches it are loaded.
            query.setSelectionArgs(new String[] { settings.getAccessKey() });
            query.setSelection("access_key=?");
        } else {
            query = new FavoritedPictureQuery();
            query.setSelectionArgs(new String[] { settings.getAccessKey() });
            query.setSelection("access_key=?");
        }
        return query;
    }

    @Override
    protected final void loadPage(int p) {
        // The two branches differ only in the API path. Each sends one GET without a body, and its
        // success handler and error callback both receive the page p it was issued for.
        if (category == 0 || category == 2) {
            ApiEventHandler client = new IPhotoApiClient();
            ApiRequest<Void, JSONObject, JSONObject> req = new ApiRequest<Void, JSONObject, JSONObject>(
                    App.getContext());
            req.setApiPath("/P?d=9");
            req.setRequestId(0);
            req.setSuccessListener(new PictureListResponseHandler(this, p));
            req.setErrorListener(new FeedRequestCallback(this, p));
            Map<String, String> headers = new HashMap<String, String>();
            // Cache key header derived from the page number by CacheKeyUtils, so it changes with
            // each page requested.
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(p));
            req.setHeaders(headers);
            client.getWithoutBody(req);
        } else if (category == 1 || category == 3) {
            ApiEventHandler client = new IPhotoApiClient();
            ApiRequest<Void, JSONObject, JSONObject> req = new ApiRequest<Void, JSONObject, JSONObject>(
                    App.getContext());
            req.setApiPath("/P?d=10");
            req.setRequestId(0);
            req.setSuccessListener(new PictureListResponseHandler(this, p));
            req.setErrorListener(new FeedRequestCallback(this, p));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(p));
            req.setHeaders(headers);
            client.getWithoutBody(req);
        }
    }

}
