/*
 * Error side of an update request. On a network error or a server error reply, unless the activity
 * is finishing, it clears mIsFinishing so the activity stays open and posts
 * UpdateFailedToastRunnable.
 */
package com.caltano.activity;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

final class UpdateFailedListener extends CommonErrorListener {
	final ProfileActivity	activity;

	UpdateFailedListener(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	private void notifyFailure() {
		if (!activity.isFinishing()) {
			activity.mIsFinishing = false;
			activity.runOnUiThread(new UpdateFailedToastRunnable(this));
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
