/*
 * Main-thread failure feedback that holds the activity directly. It dismisses and clears the
 * progress dialog, then toasts updateProfileFailure.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class DismissProgressToastRunnable implements Runnable {
	final ProfileActivity							activity;

	DismissProgressToastRunnable(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.updateProfileFailure, Toast.LENGTH_SHORT).show();
	}
}
