/*
 * Handles a server response holding one page of pictures for a poi. Entries of the "ps" array are
 * cached as rows carrying the poi from the constructor, and the fragment's page counter and list
 * footer are updated. On page 1 it posts the completion runnable and removes the rows the poi
 * query selects before inserting. The counter moves on only for the expected page, and only when
 * rows were stored.
 */
package com.caltano.fragment;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.ExplorePoiQuery;
import com.caltano.business.dao.table.ExplorePoiTable;
import com.caltano.business.dao.table.PoiIdValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExplorePoiPicturesCallback extends EmptyResultListener {

	final ExploreFragment fragment;

	private int page = 0;
	private String poi = null;

	public ExplorePoiPicturesCallback(final ExploreFragment fragment, int page,
			String poi) {
		super();
		this.fragment = fragment;
		this.page = page;
		this.poi = poi;
	}

	@Override
	public void onResponse(JSONObject response) {

		super.onResponse(response);

		TableDao imageTable = new TableDao(App.getContext(),
				new ExplorePoiTable());

		// This runs ahead of parsing, so completion is posted for page 1 whatever the response
		// holds.
		if (page == 1) {

			if (fragment.getActivity() != null) {
				fragment.getActivity().runOnUiThread(fragment.runableComplete);
			}
		}

		List<ValuesBase> values = new ArrayList<ValuesBase>();
		boolean failed = false;

		try {
			LogUtils.logInfo("com.rn.fragment.ExploreFragment",
					response.toString());

			// A missing "ps" throws before the delete, so the poi's cached rows are kept.
			JSONArray ps = response.getJSONArray("ps");
			// Page 1 deletes the rows matched by this poi's query once the array is read, before
			// the fresh first page is inserted.
			if (page == 1) {
				imageTable.delete(new ExplorePoiQuery(poi));
			}

			LogUtils.logDebug("com.rn.fragment.ExploreFragment", "page " + page
					+ " poi pictures " + ps.length());

			// If reading an entry throws partway through the loop, the entries read before it are
			// still inserted below and failed is set.
			for (int i = 0; i < ps.length(); i++) {

				PoiIdValues currentItem = new PoiIdValues();

				String poiInfo = ps.getString(i);

				currentItem.setPoiId(poi);
				currentItem.setJson(poiInfo);

				values.add(currentItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			failed = true;
		}

		if (values.size() > 0) {
			imageTable.bulkInsert(values);
			// With mPage 4, a page-4 reply of 5 rows makes mPage 5, while a reply with zero rows
			// leaves it at 4.
			if (fragment.mPage == page) {
				fragment.mPage++;
			}
		}

		// Page 2 with no rows gives the end runnable. Page 1 with no rows, or a parse failure,
		// gives idle.
		if (page > 1 && values.size() == 0 && !failed) {
			if (fragment.getActivity() != null) {
				fragment.getActivity().runOnUiThread(
						fragment.runableListTheEnd);
			}
		} else {

			if (fragment.getActivity() != null) {

				fragment.getActivity().runOnUiThread(fragment.runableListIdle);
			}
		}

	}

}
