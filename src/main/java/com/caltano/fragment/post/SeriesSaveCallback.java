/*
 * Success listener for one page request. It parses the response's dt array into PostedSeriesValues
 * rows tagged with the access key and bulk-inserts them into PostedSeriesTable, which the
 * fragment's loader displays. Page one first empties the table and then ends the pull-to-refresh
 * spinner. The footer becomes TheEnd when a later page parses cleanly but is empty, and Idle
 * otherwise.
 */
package com.caltano.fragment.post;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PostedSeriesTable;
import com.caltano.business.dao.table.PostedSeriesValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.view.widget.footer.LoadState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SeriesSaveCallback extends EmptyResultListener {

    private String accessKey = null;
    private int page = 0;

    final PostSeriesFragment owner;

    public SeriesSaveCallback(PostSeriesFragment owner, int page) {
        super();
        this.owner = owner;
        this.page = page;
        // Read when the request is made, so rows carry the key current at request time even if it
        // changes before the response.
        this.accessKey = AppSettings.currentAccessKey();
    }

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);

        TableDao tableDao = new TableDao(App.getContext(), new PostedSeriesTable());
        int page = this.page;

        List<ValuesBase> valuesList = new ArrayList<ValuesBase>();
        boolean failed = false;

        try {
            // A missing or non-array dt throws before the page-one delete, leaving the table
            // untouched.
            JSONArray jsonArray = response.getJSONArray("dt");
            // Page one clears the table once the array is read, even when it holds no items.
            if (page == 1) {
                tableDao.deleteAll();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                PostedSeriesValues seriesValue = new PostedSeriesValues();
                String jsonItem = jsonArray.getString(i);

                seriesValue.setJson(jsonItem);
                seriesValue.setAccessKey(accessKey);
                valuesList.add(seriesValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Items read before the exception are still inserted below.
            failed = true;
        }

        int detalSize = valuesList.size();
        if (detalSize > 0) {
            tableDao.bulkInsert(valuesList);
            // Advances only if nothing moved pageIndex meanwhile, e.g. a late page 3 arriving
            // after a refresh reset it to 1 leaves it at 1.
            if (owner.pageIndex == page) {
                owner.pageIndex++;
            }
        }

        if (page == 1) {
            owner.refreshLayout.setRefreshComplete();
        }

        if (page > 1 && detalSize == 0 && !failed) {
            owner.cardList.setFooterState(LoadState.TheEnd);
        } else {
            owner.cardList.setFooterState(LoadState.Idle);
        }
    }
}
