/*
 * Error listener for the save request: each error path runs the base handling first, then posts
 * FinishRunnable to the main thread to close the progress dialog and show the saved toast.
 */
package com.caltano.activity.series;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

final class FinishingCallback extends CommonErrorListener {
	final SeriesManagerActivity activity;
	/**
	 * Stops a second post when both error callbacks fire for one request; only the first call gets
	 * through.
	 */
	boolean finished = false;

	FinishingCallback(SeriesManagerActivity activity) {
		this.activity = activity;
	}

	private void notifyFinished() {
		if (!finished) {
			finished = true;
			activity.runOnUiThread(new FinishRunnable(this));
		}
	}

	@Override
	public void onError(JSONObject jsonObject) {
		super.onError(jsonObject);
		notifyFinished();
	}
	@Override
	public void onErrorResponse(VolleyError requestError) {
		super.onErrorResponse(requestError);
		notifyFinished();
	}
}
