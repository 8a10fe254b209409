/*
 * Main-thread feedback for UpdateFailedListener. It dismisses and clears the progress dialog, then
 * toasts changeAvatarFailure, the same text AvatarResponseFailedToastRunnable shows.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class UpdateFailedToastRunnable implements Runnable {
	final UpdateFailedListener	listener;

	UpdateFailedToastRunnable(final UpdateFailedListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.changeAvatarFailure, Toast.LENGTH_SHORT).show();
	}
}
