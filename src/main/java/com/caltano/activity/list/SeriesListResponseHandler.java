package com.caltano.activity.list;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.FollowedSeriesValues;
import com.caltano.business.dao.table.PostedSeriesValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;
import com.caltano.view.widget.footer.LoadState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a page of series and updates the list state.
 */
public final class SeriesListResponseHandler extends EmptyResultListener {

  /** Keep a reference for UI updates. */
  private final SeriesListActivity activity;

  /** Load more page number. */
  private int page;

  /** Access key for storing records. */
  private String userKey;

  public SeriesListResponseHandler(SeriesListActivity act, int page) {
    super();
    activity = act;
    this.page = page;
    // The key is captured when the request is made, so stored rows carry the requesting account
    // even if the account changes meanwhile.
    userKey = AppSettings.currentAccessKey();
  }

  @Override
  public final void onResponse(JSONObject response) {
    super.onResponse(response);
    // If we change current account when data is loading,
    // when loaded, we should use the correct account key.
    TableDao dao = new TableDao(App.getContext(), activity.createDaoQuery());
    // Rows of a first load are cleared only after the page parses, so stored rows survive a bad reply.
    if (page == 1) { // first load
      activity.pullToRefreshLayout.setRefreshComplete();
    }
    List<ValuesBase> curls = new ArrayList<ValuesBase>();
    JSONArray array;
    String tag = "com.caltano.activity.SeriesListActivity";
    try {
      LogUtils.logInfo(tag, response.toString());
      array = response.getJSONArray("dt");
      LogUtils.logDebug(tag, "page " + page + " series " + array.length());
      for (int i = 0; i < array.length(); ++i) {
        String item = array.getString(i);
        // Only category 3 is stored as followed series; every other category is stored as posted.
        if (activity.category == 3) {
          FollowedSeriesValues curl = new FollowedSeriesValues();
          curl.setJson(item);
          curl.setAccessKey(userKey);
          curls.add(curl);
        } else {
          PostedSeriesValues curl = new PostedSeriesValues();
          curl.setJson(item);
          curl.setAccessKey(userKey);
          curls.add(curl);
        }
      }
    } catch (JSONException e1) {
      // On a parse error, nothing is stored and the list stays ready for another load.
      e1.printStackTrace();
      activity.cardListView.setLoadState(LoadState.Idle);
      return;
    }
    if (page == 1) { // first load
      dao.deleteAll();
    }
    if (curls.size() > 0) {
      dao.bulkInsert(curls);
      // activity.page advances only when at least one row was stored.
      if (activity.page == page) {
        activity.page++;
      }
    }
    // An empty later page marks the end of the list, while an empty first page leaves it Idle.
    if (page > 1 && curls.size() == 0) {
      activity.cardListView.setLoadState(LoadState.TheEnd);
    } else {
      activity.cardListView.setLoadState(LoadState.Idle);
    }
  }
}
