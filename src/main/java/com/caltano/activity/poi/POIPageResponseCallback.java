/*
 * Stores one page of POI JSON from the server in the local POI table, then tells the UI the load
 * is done. Each element of the dt array becomes a row tagged with the request's category and city,
 * the same pair the activity's loader filters on. The activity's page counter moves on only when
 * this reply stored rows.
 */
package com.caltano.activity.poi;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PoiQuery;
import com.caltano.business.dao.table.PoiTable;
import com.caltano.business.dao.table.PoiValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class POIPageResponseCallback extends EmptyResultListener {
    final POIActivity activity;
    /**
     * Page this reply belongs to, fixed when loadPage built the request and compared against
     * activity.page below.
     */
    int page = 0;
    private String cityCode = null;
    private String categoryId = null;

    public POIPageResponseCallback(final POIActivity activity, int page, String categoryId, String cityCode) {
        super();
        this.activity = activity;
        this.page = page;
        this.cityCode = cityCode;
        this.categoryId = categoryId;

    }

    @Override
    public final void onResponse(final JSONObject responseJson) {
        super.onResponse(responseJson);

        final TableDao dbHelper = new TableDao(App.getContext(), new PoiTable());

        final List<ValuesBase> values = new ArrayList<ValuesBase>();
        boolean failed = false;

        try {
            final JSONArray jsonArray = responseJson.getJSONArray("dt");
            // Page 1 replaces existing rows. Rows matching the query are deleted once the array is
            // read, so a refresh does not duplicate entries and a bad reply keeps them.
            if (page == 1) {
                dbHelper.delete(new PoiQuery(this.categoryId, this.cityCode));
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                final String json = jsonArray.getString(i);
                PoiValues item = new PoiValues();
                item.setCountryCode(this.cityCode);
                item.setCategoryId(this.categoryId);
                item.setJson(json);
                values.add(item);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            failed = true;
        }

        // Rows read before a JSONException are still inserted. The counter advances only if it
        // still equals this reply's page, so a late page 2 reply arriving after a reload reset the
        // counter to 1 leaves it at 1.
        if (values.size() > 0) {
            dbHelper.bulkInsert(values);
            if (this.activity.page == this.page) {
                this.activity.page++;
            }
        }

        if (!this.activity.isFinishing()) {
            // An empty page tells the UI there is nothing more to load; a parse failure does not.
            final boolean noMore = values.size() == 0 && !failed;
            this.activity.runOnUiThread(new POILoadDoneRunnable(this, noMore));
        }
    }

}
