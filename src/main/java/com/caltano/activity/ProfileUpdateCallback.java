/*
 * Success listener for the version-check request. It parses the response into a ValidatedPayload.
 * When parsing yields one, it shows the update dialog on MainActivity's UI thread through
 * UpdateDataRunnable. The last-check time is stored whether or not a payload was found.
 */
package com.caltano.activity;

import org.json.JSONObject;

import com.caltano.AppSettings;
import com.caltano.business.model.ValidatedPayload;
import com.caltano.business.request.SuccessCallback;
import com.caltano.business.request.listener.BaseResponseListener;

public final class ProfileUpdateCallback extends BaseResponseListener 
		implements SuccessCallback {
	final MainActivity activity;

	public ProfileUpdateCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response) {
		// The cast assumes a JSONObject response. Any other type throws ClassCastException before
		// the check time is stored.
		ValidatedPayload payload = 
				ValidatedPayload.fromJson((JSONObject) response);
		
		if (payload != null) {
			this.activity
					.runOnUiThread(new UpdateDataRunnable(this.activity, payload));
		}

		AppSettings.getInstance(this.activity).setLastCheckTime(
				System.currentTimeMillis());
	}
}
