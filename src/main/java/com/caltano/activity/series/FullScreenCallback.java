/*
 * Error listener for a full-screen picture load: after the base handling, either error path sets
 * the activity's loadState back to Idle.
 */
package com.caltano.activity.series;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

final class FullScreenCallback extends CommonErrorListener {
	private int pageIndex = 0;
	public FullScreenCallback(SeriesFullScreenActivity activity, int pageIndex) {
		super();
		this.activity = activity;
		this.pageIndex = pageIndex;
	}
	final SeriesFullScreenActivity activity;

	@Override
	public final void onErrorResponse(final VolleyError pVolleyError) {
		super.onErrorResponse(pVolleyError);
		activity.loadState = LoadState.Idle;
	}

	@Override
	public final void onError(final JSONObject pResponse) {
		super.onError(pResponse);
		// Same reset as onErrorResponse, so a failure reported in the response body ends the load
		// just as a transport error does.
		activity.loadState = LoadState.Idle;
	}
	
}
