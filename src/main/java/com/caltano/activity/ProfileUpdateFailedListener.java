/*
 * Error side of a profile update request. On a network error or a server error reply, unless the
 * activity is finishing, it clears mIsFinishing and posts the updateProfileFailure toast.
 */
package com.caltano.activity;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

final class ProfileUpdateFailedListener extends CommonErrorListener {
	final ProfileActivity	activity;

	ProfileUpdateFailedListener(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	private void notifyFailure() {
		if (!activity.isFinishing()) {
			// With the flag cleared, AvatarChangeSuccessRunnable won't close the activity.
			activity.mIsFinishing = false;
			activity.runOnUiThread(new ProfileUpdateFailedToastRunnable(this));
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
