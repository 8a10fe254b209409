/*
 * Main-thread feedback after a bind-status request fails. It dismisses and clears the progress
 * dialog, then toasts according to the activity's mBindStatus.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class BindStatusToastRunnable implements Runnable {
	final BindStatusErrorListener	listener;

	BindStatusToastRunnable(final BindStatusErrorListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		/*
		 * make toast
		 */
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
		// UNBINDED maps to registerEmail, UNCONFIRMED to confirmEmailTip and BINDED to
		// unbindEmail. Any other value shows no toast, though the dialog is still dismissed.
		if (listener.activity.mBindStatus == ProfileActivity.UNBINDED) {
			Toast.makeText(App.getContext(), R.string.registerEmail, Toast.LENGTH_SHORT).show();
		} else if (listener.activity.mBindStatus == ProfileActivity.UNCONFIRMED) {
			Toast.makeText(App.getContext(), R.string.confirmEmailTip, Toast.LENGTH_SHORT).show();
		} else if (listener.activity.mBindStatus == ProfileActivity.BINDED) {
			Toast.makeText(App.getContext(), R.string.unbindEmail, Toast.LENGTH_SHORT).show();
		}
	}
}
