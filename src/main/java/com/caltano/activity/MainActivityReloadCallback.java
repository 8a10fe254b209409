/*
 * Error listener for the series request. On a network error and on an error-shaped JSON response
 * alike, it runs the base CommonErrorListener handling first. It then calls
 * MainActivity.finishSeriesLoading so the loading state ends.
 */
package com.caltano.activity;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

final class MainActivityReloadCallback extends CommonErrorListener {
	final MainActivity activity;
	
	MainActivityReloadCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		MainActivity.finishSeriesLoading(this.activity);
	}

	@Override
	public final void onError(JSONObject response) {
		super.onError(response);
		MainActivity.finishSeriesLoading(this.activity);
	}
	
	/* synthetic */ MainActivityReloadCallback(MainActivity activity, byte b) {
		this(activity);
	}
}
