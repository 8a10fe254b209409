/*
 * Main-thread feedback when fetching the profile fails. It dismisses the progress dialog and nulls
 * the field so later calls skip it, then toasts getProfileFailure.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class ProfileFailureToastRunnable implements Runnable {
	final ProfileFailureListener	listener;

	ProfileFailureToastRunnable(final ProfileFailureListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.getProfileFailure, Toast.LENGTH_SHORT).show();
	}
}
