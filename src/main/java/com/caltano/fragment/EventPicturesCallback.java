/*
 * Handles a pictures response for one page of EventFragment: parses the ev array into rows of type
 * 1, replaces or extends the stored rows, and updates the list's refresh and footer state on the
 * UI thread.
 */
package com.caltano.fragment;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.EventTable;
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

final class EventPicturesCallback extends EmptyResultListener {
  private int page = 0;
  /**
   * Fixed at 1 by the constructor; selects which stored rows a page 1 response replaces.
   */
  private int type = 0;

  final EventFragment fragment;

  public EventPicturesCallback(EventFragment fragment, int page) {
    this.fragment = fragment;
    this.page = page;
    this.type = 1;
  }

  @Override
  public final void onResponse(JSONObject response) {
    super.onResponse(response);
    
    // For page 1, existing rows of this type are deleted once the response parses, so an empty
    // response clears them but a failed one keeps them.
    TableDao dao = new TableDao(App.getContext(), new EventTable());
    
    boolean failed = false;
    List<ValuesBase> list = new ArrayList<ValuesBase>();
    try {
      LogUtils.logInfo("com.rn.fragment.EventFragment", response.toString());
      JSONArray jsonList = response.getJSONArray("ev");
      LogUtils.logDebug("com.rn.fragment.EventFragment", "page " + page + " pictures " + jsonList.length());
      
      for (int i = 0; i < jsonList.length(); i++) {
        EventValues values = new EventValues();
        String json = jsonList.getString(i);
        values.setType(this.type);
        values.setJson(json);
        list.add(values);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      failed = true;
      // Rows parsed before an error are dropped, so a bad response inserts nothing.
      list.clear();
    }
    
    // Page 1 ends the pull-to-refresh animation whether or not parsing worked.
    if(page == 1) {
      if (!failed) {
        // Deleting before the insert below keeps the fresh rows; the delete is by type, so rows of
        // other types stay.
        dao.delete(new EventTypeSelection(type));
      }
      if (fragment.getActivity() != null) {
        fragment.getActivity().runOnUiThread(fragment.runableComplete);
      }
    }
    
    if (list.size() > 0) {
      dao.bulkInsert(list);
      // Advances only if the fragment still waits for this page: if a refresh reset mPage to 1
      // while page 3 was in flight, the late rows are stored but mPage stays 1.
      if (fragment.mPage == page) {
        fragment.mPage++;
      }
    }
    
    // Load more, But no more
    if (page > 1 && list.size() == 0 && !failed) {
      // Example: page 3 with 0 rows sets the footer to TheEnd; page 1, any page with rows, or a
      // failed parse sets it to Idle.
      if (fragment.getActivity() != null) { // UI
        fragment.getActivity().runOnUiThread(fragment.runableListTheEnd);
      }
    } else {              // Simply paging
      if (fragment.getActivity() != null) { // UI
        fragment.getActivity().runOnUiThread(fragment.runableListIdle);
      }
    }
  }
}
