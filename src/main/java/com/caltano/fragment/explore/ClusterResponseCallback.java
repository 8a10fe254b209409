/*
 * Handles a successful cluster request by taking the "cu" array from the response and parsing it
 * on AsyncTask's thread pool with a ClusterMarkerTask. Responses that arrive while the fragment's
 * markers are hidden are dropped.
 */
package com.caltano.fragment.explore;

import android.os.AsyncTask;

import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClusterResponseCallback extends EmptyResultListener {

	final RMapFragment mapFragment;

	public ClusterResponseCallback(RMapFragment parent) {
		mapFragment = parent;
	}

	@Override
	public final void onResponse(JSONObject response) {
		super.onResponse(response);

		if (mapFragment.mMarkersVisible) {
			// parse and render clusters
			try {
				LogUtils.logInfo("com.rn.fragment.explore.RMapFragment", response.toString());
				// A response without a "cu" array throws JSONException. The exception is printed,
				// and no task starts.
				JSONArray clusters = response.getJSONArray("cu");
				LogUtils.logDebug("com.rn.fragment.explore.RMapFragment", "clusters " + clusters.length());

				ClusterMarkerTask task = new ClusterMarkerTask(mapFragment, clusters);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
