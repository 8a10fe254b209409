/*
 * Error listener for the notifications request. On a network error and on an error-shaped JSON
 * response alike, it runs the base CommonErrorListener handling first. It then ends MainActivity's
 * notifications-loading state, as CountdownMessageCallback does on success.
 */
package com.caltano.activity;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

final class MainActivityRefreshCallback extends CommonErrorListener {
	final MainActivity activity;
	
	MainActivityRefreshCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		MainActivity.finishNotificationsLoading(this.activity);
	}

	@Override
	public final void onError(JSONObject response) {
		super.onError(response);
		MainActivity.finishNotificationsLoading(this.activity);
	}
	
	/* synthetic */ MainActivityRefreshCallback(MainActivity activity, byte b) {
		this(activity);
	}
}
