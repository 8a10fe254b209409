/*
 * Turns one page of a cluster's picture list from a server reply into stored rows and moves the
 * explore list to its next state. onResponse parses the "ps" array into ClusterValues rows tagged
 * with clusterId, writes them through a TableDao on the cluster table, and posts the fragment's
 * runnables to the UI thread. Page 1 first clears the cluster's stored rows, and the fragment's
 * page counter moves on only after a non-empty page that matches it.
 */
package com.caltano.fragment;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.ClusterSelection;
import com.caltano.business.dao.table.ClusterValues;
import com.caltano.business.dao.table.ExploreClusterTable;
import com.caltano.business.dao.table.ValuesBase;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClusterPageCallback extends EmptyResultListener {

	final ExploreFragment fragment;

	private int page = 0;

	private String clusterId = null;

	public ClusterPageCallback(ExploreFragment fragment, int page, String clusterId) {
		super();
		this.fragment = fragment;
		this.page = page;
		this.clusterId = clusterId;
	}

	@Override
	public final void onResponse(JSONObject response) {
		super.onResponse(response);
		TableDao dao = new TableDao(App.getContext(), new ExploreClusterTable());
		List<ValuesBase> list = new ArrayList<ValuesBase>();
		try {
			LogUtils.logInfo("com.rn.fragment.ExploreFragment", response.toString());
			JSONArray data = response.getJSONArray("ps");
			LogUtils.logDebug("com.rn.fragment.ExploreFragment", "page " + page + " cluster pictures " + data.length());
			// Each array element is kept whole as its JSON string under this cluster's id, and
			// nothing inside it is read here.
			for (int i = 0; i < data.length(); i++) {
				ClusterValues cv = new ClusterValues();
				String as = data.getString(i);
				cv.setClusterId(clusterId);
				cv.setJson(as);
				list.add(cv);
			}
		} catch (JSONException e) {
			// On a malformed response, nothing is stored or deleted; the refresh ends and the list goes back to idle.
			e.printStackTrace();
			if (fragment.getActivity() != null) {
				if (page == 1) fragment.getActivity().runOnUiThread(fragment.runableComplete);
				fragment.getActivity().runOnUiThread(fragment.runableListIdle);
			}
			return;
		}
		if (page == 1 ) {
			dao.delete(new ClusterSelection(clusterId));
			// the first page replaces the stored pictures of this cluster
			if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(fragment.runableComplete);
		}
		if (list.size() > 0) {
			dao.bulkInsert(list);
			// The counter only advances while it still points at this page. With mPage 2, a page-2
			// reply with rows sets it to 3, and a repeated page-2 reply then leaves it at 3.
			if (fragment.mPage == page) {
				fragment.mPage++;
			}
		}
		// An empty later page means there are no more pictures. An empty first page still ends in
		// idle, after the cluster's rows were deleted.
		if (page > 1 && list.size() == 0) {
			if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(fragment.runableListTheEnd);
		} else {
			if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(fragment.runableListIdle);
		}
	}
}
