/*
 * Replaces local bookmark rows with the list the server returned. It reads the "ls" array and
 * deletes either every row of the current account or, when loadAll is false, only the rows with
 * status 4 for the stored access key. It then parses each entry and bulk-inserts those that parse,
 * giving them status 4 and uuidKey as their access key.
 */
package com.caltano.fragment.explore;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.LocationQuery;
import com.caltano.business.dao.table.LocationTable;
import com.caltano.business.dao.table.LocationValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.model.GeoBounds;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocationListCallback extends EmptyResultListener {
	String uuidKey;
	/**
	 * Set from the constructor's loadLocal argument, which always overwrites this initial true.
	 */
	boolean loadAll = true;
	public LocationListCallback(BookmarkGallery gallery, String uuidKey, boolean loadLocal) {
		this.gallery = gallery;
		this.uuidKey = uuidKey;
		this.loadAll = loadLocal;
	}

	@Override
	public void onResponse(JSONObject response) {
		super.onResponse(response);
		TableDao dao = new TableDao(App.getContext(), new LocationTable());
		List<ValuesBase> values = new ArrayList<ValuesBase>();

		try {
			LogUtils.logInfo("com.rn.fragment.explore.BookmarkGallery", response.toString());
			JSONArray jsonArray = response.getJSONArray("ls");
			// Deletion happens once the array is read, so a malformed response keeps the old rows,
			// while an empty array still leaves them gone.
			if (loadAll) {
				dao.delete(LocationQuery.forCurrentAccount());
			} else {
				LocationQuery query = new LocationQuery();
				AppSettings settings = AppSettings.getInstance(App.getContext());
				query.setSelection("status=? and access_key=?");
				query.setSelectionArgs(new String[] { String.valueOf(4), settings.getAccessKey() });
				dao.delete(query);
			}
			LogUtils.logDebug("com.rn.fragment.explore.BookmarkGallery", "locations " + String.valueOf(jsonArray.length()));
			int count = 0;
			String tmp;
			// Timestamps are the start time plus the entry index, so they follow the server order
			// and stay distinct: a start of 1000 gives 1000, 1001, 1002. A skipped entry leaves a
			// gap.
			long time = System.currentTimeMillis();
			while (count < jsonArray.length()) {
				LocationValues value = new LocationValues();
				tmp = jsonArray.getString(count);
				value.setJson(tmp);
				GeoBounds bounds = GeoBounds.fromJson(tmp);
				// An entry that does not parse as GeoBounds is skipped without stopping the loop.
				if (bounds == null) { count++; continue; }
				value.setTimestamp(String.valueOf(time + count));
				value.setLocationId(bounds.getId());
				value.setName(bounds.getSummary());
				value.setUuid(bounds.getRemark());
				value.setStatus(4);
				value.setAccessKey(uuidKey);
				values.add(value);
				count++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException partway through the array still inserts the rows parsed before it, after
		// the delete has already run.
		if (values.size() > 0) {
			dao.bulkInsert(values);
		}
	}

	final BookmarkGallery gallery;
}
