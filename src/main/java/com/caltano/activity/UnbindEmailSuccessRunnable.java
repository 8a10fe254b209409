/*
 * Main-thread step after unbinding. It rebuilds the content from the new UNBINDED status, then
 * dismisses and clears the progress dialog.
 */
package com.caltano.activity;

final class UnbindEmailSuccessRunnable implements Runnable {
	final UnbindEmailSuccessListener	listener;

	UnbindEmailSuccessRunnable(final UnbindEmailSuccessListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.initContentView();
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
	}
}
