/*
 * Turns the JSON array from a cluster response into PostClusterItems on a background thread, then
 * hands them to the fragment's cluster manager on the main thread. The parsed items replace the
 * current ones only when at least one was parsed. Either way the manager re-clusters, and the
 * fragment's hidden state is applied again.
 */
package com.caltano.fragment.explore;

import android.os.AsyncTask;

import com.caltano.business.model.MapItem;
import com.caltano.util.LogUtils;

import java.util.Collection;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

final class ClusterMarkerTask extends AsyncTask<Void, Void, Collection<PostClusterItem>> {
	private JSONArray items;
	/**
	 * Written only during the background parse and read in onPostExecute, which AsyncTask runs
	 * after doInBackground has finished.
	 */
	private boolean replaceItems;
	final RMapFragment mapFragment;

	public ClusterMarkerTask(RMapFragment fragment, JSONArray cis) {
		this.mapFragment = fragment;
		this.items = cis;
	}

	private Collection<PostClusterItem> parseClusterItems() {
		final Collection<PostClusterItem> result = new Vector<PostClusterItem>();

		try {
			// An empty array leaves replaceItems false, so the existing items stay and are only
			// re-clustered.
			if (items.length() == 0) return result;

			String item;
			for (int i = 0; i < items.length(); i++) {
				item = items.getString(i);
				PostClusterItem ci = new PostClusterItem(MapItem.fromJson(item));
				result.add(ci);
			}

			if (result.size() > 0) {
				replaceItems = true;
			}

			return result;
		} catch (JSONException e) {
			// If an entry fails to parse, replaceItems is never set. The items already parsed are
			// then not used, and the old items stay on the map.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final Collection<PostClusterItem> doInBackground(Void... params) {
		return parseClusterItems();
	}

	@Override
	protected final void onPostExecute(Collection<PostClusterItem> result) {
		super.onPostExecute(result);

		LogUtils.logDebug("com.rn.fragment.explore.RMapFragment", "ClusterMarkerTask: clusters-" + result.size());

		if (replaceItems) {
			// Clearing before adding means the map shows exactly the latest response and not a mix
			// with the previous one.
			mapFragment.mClusterManager.clearItems();
			mapFragment.mClusterManager.addItems(result);
		}
		mapFragment.mClusterManager.cluster();
		// The markers were hidden while this task ran, so the markers just re-clustered are hidden
		// too.
		if (!mapFragment.mMarkersVisible) mapFragment.setMarkerVisible(false);
	}
}
