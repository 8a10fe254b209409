/*
 * Success handler for topic pages of both the default list and keyword searches. Each entry of
 * "dt" is stored as a raw JSON row tagged with the request's keyword in TopicTable, where the
 * loader's KeyWordSelection for the same keyword picks it up. Page 1 posts refreshDoneTask and
 * deletes only the rows for this keyword, and a non-empty page advances owner.pageIndex if it
 * still matches. Footer changes go through the owner's shared runnables on the UI thread and are
 * skipped when the fragment has no activity.
 */
package com.caltano.fragment.post.topic;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.KeyWordSelection;
import com.caltano.business.dao.table.KeyWordValues;
import com.caltano.business.dao.table.TopicTable;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TopicListResponse extends EmptyResultListener {
	final TopicSearchFragment owner;
	private int page = 0;
	/**
	 * The keyword is captured when the request is sent, so a reply that arrives after the user
	 * changed the search is still filed under the keyword it was made for.
	 */
	private String query = null;

	public TopicListResponse(TopicSearchFragment fragment, int page, String query) {
		this.owner = fragment;
		this.page = page;
		this.query = query;
	}

	@Override public final void onResponse(JSONObject response) {
		super.onResponse(response);
		TableDao dao = new TableDao(App.getContext(),
				new TopicTable());
		if (page == 1) {
			if (owner.getActivity() != null) {
				owner.getActivity().runOnUiThread(owner.refreshDoneTask);
	    	}
		}
		List<ValuesBase> list = new ArrayList<ValuesBase>();
		boolean failed = false;
		try {
			LogUtils.logInfo(
					"com.rn.fragment.post.topic.PostSelectTopicAllFragment",
					response.toString());
			// 获取话题列表，并插入本地数据表
			JSONArray _array = response.getJSONArray("dt");
			if (page == 1) {
				// The delete is limited to this keyword, so cached results for other queries stay
				// in the table.
				dao.delete(new KeyWordSelection(query));
			}
			LogUtils.logDebug(
					"com.rn.fragment.post.topic.PostSelectTopicAllFragment",
					"page " + page + " topic " + _array.length());
			for (int i = 0; i < _array.length(); i++) {
				KeyWordValues cleaningKeyWord = new KeyWordValues();
				String topicJson = _array.getString(i);
				cleaningKeyWord.setKeyWords(query);
				cleaningKeyWord.setJson(topicJson);
				list.add(cleaningKeyWord);
			}
		} catch (JSONException e) {
			// Entries read before the bad element remain in list and are still inserted.
			e.printStackTrace();
			failed = true;
		}
		if (list.size() > 0) {
			dao.bulkInsert(list);
			// With pageIndex 2, a non-empty reply for page 2 moves it to 3; a late reply for page
			// 1 leaves it unchanged.
			if (owner.pageIndex == page) {
				owner.pageIndex++;
			}
		}

		// The footer is set to TheEnd only for a page after the first that parsed cleanly and was
		// empty; otherwise it returns to Idle.
		if (page > 1 && list.size() == 0 && !failed) {
			if (owner.getActivity() != null) {
				owner.getActivity().runOnUiThread(owner.endTask);
	    	}
		} else {
			if (owner.getActivity() != null) {
				owner.getActivity().runOnUiThread(owner.idleTask);
	    	}
		}
	}
}
