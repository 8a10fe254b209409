/*
 * Posted to the UI thread when the avatar response has no picture entries; it closes and nulls the
 * activity's progress dialog, then shows a short request-failed toast.
 */
package com.caltano.activity.topic;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class EmptyAvatarRunnable implements Runnable {

	EmptyAvatarRunnable(AvatarResponseListener listener) {
		owner = listener;
	}

	public final void run() {
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
			owner.activity.progressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.request_failed, 0).show();
	}

	final AvatarResponseListener owner;
}
