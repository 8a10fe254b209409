package com.caltano.activity.list;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.FavoritedPictureValues;
import com.caltano.business.dao.table.PostedPictureValues;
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
 * Stores a page of pictures and updates the list state.
 */
public final class PictureListResponseHandler extends EmptyResultListener {

  /**
   * Keep reference of parent. */
  private final PictureListActivity activity;

  /**
   * This is the page this response answers. Page 1 clears the stored rows before inserting.
   */
  private int page = 0;

  /** Copy the current user key. */
  private String userKey = null;

  public PictureListResponseHandler(PictureListActivity act, int page) {
    super();
    activity = act;
    this.page = page;
    // The key is captured when the request is made, so stored rows carry the requesting account
    // even if the account changes before the response arrives.
    userKey = AppSettings.currentAccessKey();
  }

  @Override
  public final void onResponse(JSONObject response) {
    super.onResponse(response);
    // If we change current account when data is loading,
    // when loaded, we should use the correct account key.
    TableDao dao = new TableDao(App.getContext(), activity.createDaoQuery());
    // Rows are cleared only once the array is read, so a first page that fails to parse keeps the table.
    if (page == 1) { // first load
      activity.pullToRefreshLayout.setRefreshComplete();
    }
    List<ValuesBase> pictures = new ArrayList<ValuesBase>();
    JSONArray array;
    String tag = "com.caltano.activity.PictureListActivity";
    try {
      LogUtils.logInfo(tag, response.toString());
      array = response.getJSONArray("dt");
      if (page == 1) {
        dao.deleteAll();
      }
      LogUtils.logDebug(tag, "page " + page + " pictures " + array.length());
      for (int i = 0; i < array.length(); ++i) {
        String item = array.getString(i);
        // Categories 1 and 3 are stored as favorited pictures; every other category is stored as
        // posted.
        if (activity.category == 1
            || activity.category == 3) {
          FavoritedPictureValues picture = new FavoritedPictureValues();
          picture.setJson(item);
          picture.setAccessKey(userKey);
          pictures.add(picture);
        } else {
          PostedPictureValues picture = new PostedPictureValues();
          picture.setJson(item);
          picture.setAccessKey(userKey);
          pictures.add(picture);
        }
      }
    } catch (JSONException e1) {
      // On a parse error, nothing is stored and the list stays ready for another load.
      e1.printStackTrace();
      activity.cardListView.setLoadState(LoadState.Idle);
      return;
    }
    // activity.page advances only when at least one row was stored.
    if (pictures.size() > 0) {
      dao.bulkInsert(pictures);
      if (activity.page == page) {
        activity.page++;
      }
    }
    // An empty later page marks the end of the list, while an empty first page leaves the list
    // Idle.
    if (page > 1 && pictures.size() == 0) {
      activity.cardListView.setLoadState(LoadState.TheEnd);
    } else {
      activity.cardListView.setLoadState(LoadState.Idle);
    }
  }
}
