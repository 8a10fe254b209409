/*
 * Handles a server response holding one page of home pictures. Entries of the "ps" array are
 * cached as rows of the home picture table, and the fragment's page counter and list footer follow
 * the result. Page 1 posts the completion runnable and clears the table. The table is cleared only
 * after parsing, so a failed response with nothing read keeps the old cache.
 */
package com.caltano.fragment;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.HomePictureTable;
import com.caltano.business.dao.table.HomePictureValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomePicturesCallback extends EmptyResultListener {

	final HomeFragment fragment;

	private int page = 0;

	public HomePicturesCallback(final HomeFragment fragment, int page) {
		super();
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onResponse(JSONObject response) {

		super.onResponse(response);

		TableDao tableDao = new TableDao(App.getContext(),
				new HomePictureTable());

		if (page == 1) {

			if (fragment.getActivity() != null) {
				fragment.getActivity().runOnUiThread(fragment.runableComplete);
			}
		}

		List<ValuesBase> values = new ArrayList<ValuesBase>();
		boolean failed = false;

		try {
			LogUtils.logInfo("com.rn.fragment.HomeFragment",
					response.toString());

			JSONArray pictures = response.getJSONArray("ps");

			LogUtils.logDebug("com.rn.fragment.HomeFragment", "page " + page
					+ " pictures " + pictures.length());

			for (int i = 0; i < pictures.length(); i++) {

				HomePictureValues imageValues = new HomePictureValues();

				String str = pictures.getString(i);
				imageValues.setJson(str);

				values.add(imageValues);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			failed = true;
		}

		// Clearing is skipped only when parsing failed and no rows were read. A failure after some
		// entries still clears the table before those rows go in.
		if (page == 1 && (!failed || values.size() > 0)) {
			tableDao.deleteAll();
		}

		if (values.size() > 0) {
			tableDao.bulkInsert(values);
			if (fragment.mPage == page) {
				// The counter advances only for the expected page, so a late reply for an earlier
				// page cannot skip one.
				fragment.mPage = 1 + fragment.mPage;
			}
		}

		// An empty later page that parsed marks the end, and every other outcome returns the list
		// to idle.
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
