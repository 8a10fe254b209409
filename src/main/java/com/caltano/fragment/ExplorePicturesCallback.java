/*
 * Handles a server response holding one page of explore pictures. Each entry of the "ps" array is
 * cached as a row of the explore picture table, and the fragment's page counter and list footer
 * follow the result. Page 1 posts the completion runnable and replaces the whole table rather than
 * a filtered part. mPage advances only for the page the fragment expects, and only if rows
 * arrived.
 */
package com.caltano.fragment;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.ExplorePictureTable;
import com.caltano.business.dao.table.ExplorePictureValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExplorePicturesCallback extends EmptyResultListener {

	final ExploreFragment fragment;

	private int page = 0;

	public ExplorePicturesCallback(final ExploreFragment fragment, int page) {
		super();
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onResponse(JSONObject response) {

		super.onResponse(response);

		TableDao imageTable = new TableDao(App.getContext(),
				new ExplorePictureTable());

		// This is posted before parsing, so page 1 signals completion even when the response is
		// unreadable.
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

			// If "ps" is absent, the exception skips deleteAll and leaves the previous cache in
			// place.
			JSONArray ps = response.getJSONArray("ps");
			// Page 1 empties the whole table once the array is read, before the fresh first page
			// is inserted.
			if (page == 1) {
				imageTable.deleteAll();
			}
			LogUtils.logDebug("com.rn.fragment.ExploreFragment", "page " + page
					+ " pictures " + ps.length());

			for (int i = 0; i < ps.length(); i++) {

				ExplorePictureValues currentItem = new ExplorePictureValues();

				String pictureInfo = ps.getString(i);

				currentItem.setJson(pictureInfo);

				values.add(currentItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			failed = true;
		}

		if (values.size() > 0) {
			imageTable.bulkInsert(values);
			// A stale reply, whose page no longer equals mPage, still inserts its rows but does
			// not move the counter.
			if (fragment.mPage == page) {
				fragment.mPage++;
			}
		}

		// Page 1 never reports the end. An empty later page does, unless parsing failed, in which
		// case the list goes idle.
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
