/*
 * Shows a topic list chosen by the CATEGORY extra: 3 reads followed topics, and every other value
 * reads posted ones from the local table. Categories 0 to 3 each request pages from their own API
 * path. A tapped topic opens in a detail screen with editing enabled for category 0 and read-only
 * otherwise. Unlike the series screen, there is no picker mode or add menu.
 */
package com.caltano.activity.list;

import android.os.Bundle;
import android.view.View;

import com.caltano.App;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.cardcursor.TopicCardCursor;
import com.caltano.business.dao.table.FollowedTopicQuery;
import com.caltano.business.dao.table.FollowedTopicTable;
import com.caltano.business.dao.table.PostedTopicSelection;
import com.caltano.business.dao.table.PostedTopicTable;
import com.caltano.business.dao.table.ProviderTable;
import com.caltano.business.dao.table.QueryOptions;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.CacheKeyUtils;
import com.caltano.view.TextFormatter;
import com.caltano.view.card.TopicCard;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TopicListActivity extends FeedListActivity implements it.gmariotti.cardslib.library.internal.Card.OnCardClickListener {
    /**
     * Stays 0 when the intent lacks the extra.
     */
    int category = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, which is enough because the base onCreate neither queries nor
        // loads; the loader restart and resetAndLoad below depend on it.
        if (getIntent() != null) {
            category = getIntent().getIntExtra("CATEGORY", 0);
        }
        // Category 3 gets the followed title; every other value gets the own-topics title.
        if (category == 3) {
            setTitle(TextFormatter.format(R.string.fav_topics_title,
                    com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
        } else {
            setTitle(TextFormatter.format(R.string.my_topics_title,
                    com.devspark.robototextview.util.RobotoTypefaceManager.obtainTypeface(this, AppResources.maxCount)));
        }
        // Created and set before loader 0 restarts, since onLoadFinished writes straight into
        // cursorAdapter.
        cursorAdapter = new TopicCardCursor(this);
        cursorAdapter.setCardListener(this);
        cardListView.setAdapter(cursorAdapter);
        // 强迫加载
        getSupportLoaderManager().restartLoader(0, null, this);
        // Shows the spinner for the first page request; onClick ends it before opening a detail
        // screen.
        pullToRefreshLayout.setRefreshing(true);
        resetAndLoad();
    }

    @Override
    public void onClick(it.gmariotti.cardslib.library.internal.Card card, View view) {
        // Only cards of type 6 react; they are TopicCards holding the topic.
        if (card.getType() == 6) {
            // Category 0 opens through openTopic with editing; the others open through
            // onPlaylistSelected without it.
            if (category == 0) {
                pullToRefreshLayout.setRefreshComplete();
                openTopic(((TopicCard) card).getTopic());
            } else {
                pullToRefreshLayout.setRefreshComplete();
                onPlaylistSelected(((TopicCard) card).getTopic());
            }
        }
    }

    @Override
    protected final ProviderTable createDaoQuery() {
        ProviderTable query;
        // 3 reads followed topics; every other value reads posted ones, matching
        // createDaoSelection.
        if (category == 3) {
            query = new FollowedTopicTable();
        } else {
            query = new PostedTopicTable();
        }
        return query;
    }

    @Override
    protected final QueryOptions createDaoSelection() {
        QueryOptions selection = null;
        if (category == 3) {
            selection = FollowedTopicQuery.forCurrentAccount();
        } else {
            selection = PostedTopicSelection.byAccessKey();
        }
        return selection;
    }

    @Override
    protected final void loadPage(int p) {
        // Paths by category: 3 followed, 0 with oc=-1, 1 with oc=0 and 2 with oc=1. Any other
        // value sends no request.
        if (category == 3) {
            ApiEventHandler client = new IPhotoApiClient();
            ApiRequest<Void, JSONObject, JSONObject> req = new ApiRequest<Void, JSONObject, JSONObject>(
                    App.getContext());
            req.setApiPath("/T?d=11&oc=-1");
            req.setRequestId(0);
            req.setSuccessListener(new TopicListResponseHandler(this, p));
            req.setErrorListener(new FeedRequestCallback(this, p));
            Map<String, String> headers = new HashMap<String, String>();
            // Cache key header derived from the page number by CacheKeyUtils.
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(p));
            req.setHeaders(headers);
            client.getWithoutBody(req);
        } else if (category == 0) {
            ApiEventHandler client = new IPhotoApiClient();
            ApiRequest<Void, JSONObject, JSONObject> req = new ApiRequest<Void, JSONObject, JSONObject>(
                    App.getContext());
            req.setApiPath("/T?d=9&oc=-1");
            req.setRequestId(0);
            req.setSuccessListener(new TopicListResponseHandler(this, p));
            req.setErrorListener(new FeedRequestCallback(this, p));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(p));
            req.setHeaders(headers);
            client.getWithoutBody(req);
        } else if (category == 1) {
            ApiEventHandler client = new IPhotoApiClient();
            ApiRequest<Void, JSONObject, JSONObject> req = new ApiRequest<Void, JSONObject, JSONObject>(
                    App.getContext());
            req.setApiPath("/T?d=9&oc=0");
            req.setRequestId(0);
            req.setSuccessListener(new TopicListResponseHandler(this, p));
            req.setErrorListener(new FeedRequestCallback(this, p));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(p));
            req.setHeaders(headers);
            client.getWithoutBody(req);
        } else if (category == 2) {
            ApiEventHandler client = new IPhotoApiClient();
            ApiRequest<Void, JSONObject, JSONObject> req = new ApiRequest<Void, JSONObject, JSONObject>(
                    App.getContext());
            req.setApiPath("/T?d=9&oc=1");
            req.setRequestId(0);
            req.setSuccessListener(new TopicListResponseHandler(this, p));
            req.setErrorListener(new FeedRequestCallback(this, p));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("x-wiw-mk", CacheKeyUtils.getVersionedKey(p));
            req.setHeaders(headers);
            client.getWithoutBody(req);
        }
    }

}
