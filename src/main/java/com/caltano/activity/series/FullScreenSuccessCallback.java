/*
 * Success listener for a full-screen picture request that forwards the response, with the key and
 * position captured at construction, to the activity's static saveSeriesPictures.
 */
package com.caltano.activity.series;

import org.json.JSONObject;

import com.caltano.business.request.listener.EmptyResultListener;

public final class FullScreenSuccessCallback extends EmptyResultListener {
	final SeriesFullScreenActivity activity;
	private int position = 0;
	private String key;
	/**
	 * Key and position are fixed per request, so each request needs its own instance.
	 */
	public FullScreenSuccessCallback(SeriesFullScreenActivity activity, String key, int position) {
		super();
		this.activity = activity;
		this.position = position;
		this.key = key;
	}

	/**
	 * super is not called. The response, key and position are passed to saveSeriesPictures.
	 */
	@Override
	public final void onResponse(final JSONObject pResponse) {
		SeriesFullScreenActivity.saveSeriesPictures(activity, pResponse, key, position);
	}
	
}
