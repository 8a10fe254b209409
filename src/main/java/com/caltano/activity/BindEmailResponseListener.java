/*
 * Error side of the bind-email request. Network errors and server error replies end in the
 * bindEmailFailure toast, posted only while the activity isn't finishing. The exception is a reply
 * whose code marks an existing user, which UserExistsToastRunnable reports with the entered email.
 */
package com.caltano.activity;

import com.android.volley.VolleyError;
import com.caltano.business.code.ResultCode;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

final class BindEmailResponseListener extends CommonErrorListener {
	final ProfileActivity							activity;
	String												email;

	public BindEmailResponseListener(final ProfileActivity activity, final String email) {
		super();
		this.activity = activity;
		this.email = email;
	}

	private void notifyFailure() {
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new BindEmailFailedToastRunnable(this));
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
		// optString returns "" when "c" is missing, so such replies take the generic failure
		// branch.
		if (ResultCode.UserExists.getX().equals(json.optString("c"))) {
			/*
			 * notification: email exists
			 */
			activity.runOnUiThread(new UserExistsToastRunnable(this));
		} else {
			notifyFailure();
		}
	}
}
