/*
 * Main-thread feedback for a failed profile update. It dismisses and clears the progress dialog,
 * then toasts updateProfileFailure, the same text DismissProgressToastRunnable shows.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class ProfileUpdateFailedToastRunnable implements Runnable {
	final ProfileUpdateFailedListener	listener;

	ProfileUpdateFailedToastRunnable(final ProfileUpdateFailedListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.updateProfileFailure, Toast.LENGTH_SHORT).show();
	}
}
