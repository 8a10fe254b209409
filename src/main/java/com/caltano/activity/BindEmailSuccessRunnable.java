/*
 * Main-thread success step for email binding. It rebuilds the content from the updated status,
 * dismisses and clears the progress dialog, and toasts bindEmailSuccess.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class BindEmailSuccessRunnable implements Runnable {
	final BindEmailSuccessListener	listener;

	BindEmailSuccessRunnable(final BindEmailSuccessListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		/*
		 * refresh content panel
		 */
		listener.activity.initContentView();

		/*
		 * make toast
		 */
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.bindEmailSuccess, Toast.LENGTH_SHORT).show();
	}
}
