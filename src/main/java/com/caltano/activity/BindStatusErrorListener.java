/*
 * Error side of the bind-status request. Network errors and server error replies both reach
 * notifyFailure. Unless the activity is finishing, notifyFailure posts BindStatusToastRunnable,
 * which picks a toast from the current bind status.
 */
package com.caltano.activity;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

final class BindStatusErrorListener extends CommonErrorListener {
	final ProfileActivity							activity;

	BindStatusErrorListener(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	private void notifyFailure() {
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new BindStatusToastRunnable(this));
		}
	}

	@Override
	public final void onErrorResponse(final VolleyError error) {
		super.onErrorResponse(error);
		notifyFailure();
	}

	@Override
	public final void onError(final JSONObject json) {
		super.onError(json);
		notifyFailure();
	}
}
