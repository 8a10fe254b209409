/*
 * Main-thread step after sign-in succeeds. It rebuilds the activity content for the new identity,
 * then dismisses and clears the progress dialog.
 */
package com.caltano.activity;

final class RefreshContentRunnable implements Runnable {
	final LoginSuccessListener		listener;

	RefreshContentRunnable(final LoginSuccessListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.initContentView();

		/*
		 * dismiss progress dialog
		 */
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
	}
}
