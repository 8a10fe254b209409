/*
 * Error listener for the save request. After the base error handling, it posts a
 * DismissDialogRunnable to the activity's UI thread, and the finished flag makes that happen at
 * most once even if both error callbacks fire.
 */
package com.caltano.activity.series;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

final class DismissDialogCallback extends CommonErrorListener {
	DismissDialogCallback(final SeriesManagerActivity activity) {
		this.activity = activity;
	}
	final SeriesManagerActivity activity;
	
	private void notifyDone() {
		if (this.finished) {
			return;
		}
		this.finished = true;
		activity.runOnUiThread(new DismissDialogRunnable(this));
	}
	boolean finished = false;

	@Override
	public final void onErrorResponse(final VolleyError pVolleyError) {
		// The base handling runs before the dialog is closed.
		super.onErrorResponse(pVolleyError);
		this.notifyDone();
	}
	
	@Override
	public final void onError(final JSONObject response) {
		super.onError(response);
		notifyDone();
	}

}
