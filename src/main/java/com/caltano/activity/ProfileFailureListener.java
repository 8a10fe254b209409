/*
 * Error side of the profile fetch request. Unless the activity is finishing, network errors and
 * server error replies both post ProfileFailureToastRunnable, which shows getProfileFailure on the
 * main thread.
 */
package com.caltano.activity;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

final class ProfileFailureListener extends CommonErrorListener {
	final ProfileActivity	activity;

	ProfileFailureListener(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	private void notifyFailure() {
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new ProfileFailureToastRunnable(this));
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		notifyFailure();
	}

	@Override
	public final void onError(final JSONObject json) {
		super.onError(json);
		notifyFailure();
	}
}
