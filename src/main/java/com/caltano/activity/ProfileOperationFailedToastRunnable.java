/*
 * Main-thread feedback for a failed profile change. It dismisses the progress dialog and clears
 * the field so it isn't dismissed twice, then toasts change_operation_failure.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class ProfileOperationFailedToastRunnable implements Runnable {
	final ProfileOperationFailedListener	listener;

	ProfileOperationFailedToastRunnable(final ProfileOperationFailedListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.change_operation_failure, Toast.LENGTH_SHORT).show();
	}
}
