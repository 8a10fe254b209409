/*
 * Handles a server response holding one page of topics for a keyword. Entries of the "dt" array
 * are cached as keyword-tagged rows in the table named by the fragment's scheme, and the
 * fragment's page counter and list footer follow the result. Parsing comes first, and on failure
 * nothing is deleted or stored. On page 1 the cache is then replaced: the whole table is cleared
 * for a blank keyword, and only that keyword's rows otherwise.
 */
package com.caltano.fragment;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.KeyWordSelection;
import com.caltano.business.dao.table.KeyWordValues;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TopicsCallback extends EmptyResultListener {

	final TopicFragment fragment;

	private int page = 0;
	private String keyword = null;

	public TopicsCallback(final TopicFragment fragment, int page,
			String keyword) {
		super();
		this.fragment = fragment;
		this.page = page;
		this.keyword = keyword;
	}

	@Override
	public void onResponse(JSONObject response) {

		super.onResponse(response);

		TableDao tableDao = new TableDao(App.getContext(),
				fragment.getScheme());

		List<ValuesBase> values = new ArrayList<ValuesBase>();

		try {
			LogUtils.logInfo("com.rn.fragment.TopicFragment",
					response.toString());

			JSONArray topics = response.getJSONArray("dt");

			LogUtils.logDebug("com.rn.fragment.TopicFragment", "page " + page
					+ " topic " + topics.length());

			for (int i = 0; i < topics.length(); i++) {

				KeyWordValues item = new KeyWordValues();

				String str = topics.getString(i);

				item.setKeyWords(keyword);
				item.setJson(str);

				values.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A failed parse still posts completion for page 1 and returns the list to idle, then
			// stops. Any rows read before the error are dropped.
			if (fragment.getActivity() != null) {
				if (page == 1) {
					fragment.getActivity().runOnUiThread(fragment.runableComplete);
				}
				fragment.getActivity().runOnUiThread(fragment.runableListIdle);
			}
			return;
		}

		if (page == 1) {

			// A null, empty or whitespace-only keyword counts as blank, so its page 1 clears the
			// whole table.
			if (StringUtils.isBlank(keyword)) {

				tableDao.deleteAll();

			} else {

				tableDao.delete(new KeyWordSelection(keyword));
			}

			if (fragment.getActivity() != null) {
				fragment.getActivity().runOnUiThread(fragment.runableComplete);
			}
		}

		if (values.size() > 0) {
			tableDao.bulkInsert(values);
			if (fragment.mPage == page) {
				fragment.mPage = 1 + fragment.mPage;
			}
		}

		// Failures have already returned above, so only an empty later page reaches the end
		// runnable here.
		if (page > 1 && values.size() == 0) {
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
