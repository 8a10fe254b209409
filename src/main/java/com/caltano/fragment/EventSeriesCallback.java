/*
 * Handles a series response for one page of EventFragment: parses the dt array into rows of the
 * caller's type, stores them in the fragment's scheme table, and updates the refresh and footer
 * state on the UI thread.
 */
package com.caltano.fragment;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.EventTypeSelection;
import com.caltano.business.dao.table.EventValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventSeriesCallback extends EmptyResultListener {
  private int page;
  private int type;

  final EventFragment fragment;

  public EventSeriesCallback(EventFragment fragment, int page, int type) {
    this.fragment = fragment;
    this.page = page;
    this.type = type;
  }

  @Override
  public final void onResponse(JSONObject response) {
    super.onResponse(response);
    TableDao dao = new TableDao(App.getContext(),
        this.fragment.getScheme());

    List<ValuesBase> list = new ArrayList<ValuesBase>();
    // On a parse error, rows read before the failure stay in the list and are still inserted
    // below.
    boolean parseFailed = false;
    try {
      LogUtils.logInfo("com.rn.fragment.EventFragment",
          response.toString());
      JSONArray jsonList = response.getJSONArray("dt");
      LogUtils.logDebug("com.rn.fragment.EventFragment",
          "page " + page + " series " + jsonList.length());

      for (int i = 0; i < jsonList.length(); i++) {
        EventValues values = new EventValues();
        String json = jsonList.getString(i);
        values.setType(this.type);
        values.setJson(json);
        list.add(values);
      }
    } catch (JSONException e) {
      parseFailed = true;
      e.printStackTrace();
    }

    if (page == 1) {
      // A page 1 response that parses replaces all rows of this type. Rows of other types are kept.
      if (!parseFailed) {
        dao.delete(new EventTypeSelection(type));
      }
      // Page 1 ends the pull-to-refresh animation even when parsing failed.
      if (fragment.getActivity() != null) {
        fragment.getActivity().runOnUiThread(
            fragment.runableComplete);
      }
    }

    if (list.size() > 0) {
      // The insert follows the page 1 delete, so the new rows survive it.
      dao.bulkInsert(list);
      // mPage moves only if it still equals this page: mPage 2 with a page-2 response of 10 rows
      // becomes 3; a late page-2 response after a reset to 1 leaves it at 1.
      if (this.fragment.mPage == this.page) {
        this.fragment.mPage++;
      }
    }

    // Load more, But no more
    if (this.page > 1 && list.size() == 0 && !parseFailed) {
      // Footer becomes TheEnd only for a later page that parsed with 0 rows; every other outcome
      // sets it to Idle.
      if (this.fragment.getActivity() != null) { // UI
        this.fragment.getActivity().runOnUiThread(
            this.fragment.runableListTheEnd);
      }
    } else {
      // Simply paging
      if (this.fragment.getActivity() != null) { // UI
        this.fragment.getActivity().runOnUiThread(
            this.fragment.runableListIdle);
      }
    }
  }
}
