/*
 * Main-thread failure feedback for BindEmailResponseListener. It dismisses the progress dialog and
 * nulls the field so a repeat call skips it, then toasts bindEmailFailure.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class BindEmailFailedToastRunnable implements Runnable {
	final BindEmailResponseListener	listener;

	BindEmailFailedToastRunnable(final BindEmailResponseListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.bindEmailFailure, Toast.LENGTH_SHORT).show();
	}
}
