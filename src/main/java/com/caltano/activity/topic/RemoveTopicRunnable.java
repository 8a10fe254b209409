/*
 * UI-thread step after a successful removal: it closes and nulls the activity's progress dialog if
 * one is shown, then shows a short remove-success toast.
 */
package com.caltano.activity.topic;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class RemoveTopicRunnable implements Runnable {

	RemoveTopicRunnable(RemoveTopicResponseListener listener) {
		owner = listener;
	}

	public final void run() {
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
			owner.activity.progressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.request_remove_success, 0)
				.show();
	}

	final RemoveTopicResponseListener owner;
}
