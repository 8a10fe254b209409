/*
 * Error listener for topic page requests, covering both a transport error and an error payload
 * from the server. After the base listener handles the error, it posts a single BusyTask to the
 * owner's UI thread, which resets the refresh or footer state for the page this listener was
 * created with.
 */
package com.caltano.fragment.post.topic;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

public final class BusyResponse extends CommonErrorListener {
	int page = 0;

	public BusyResponse(TopicBaseFragment owner, int page) {
		super();
		this.owner = owner;
		this.page = page;
	}
	
	/**
	 * Latches after the first notification, so if both callbacks fire for one request the task is
	 * posted once. If the fragment is detached the latch is still set and nothing is posted.
	 */
	private Boolean busy = false;
	private void notifyBusy() {
		if (!busy) {
			busy = true;
			if (owner.getActivity() != null) {
				owner.getActivity().runOnUiThread(new BusyTask(this));
			}
		}
	}
	
	@Override public final void onErrorResponse(VolleyError requestError) {
		super.onErrorResponse(requestError);
		notifyBusy();
	}
	
	@Override public final void onError(JSONObject response) {
		super.onError(response);
		notifyBusy();
	}

	final TopicBaseFragment owner;
}
