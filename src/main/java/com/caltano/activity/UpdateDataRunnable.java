/*
 * Hands a parsed payload to MainActivity.showUpdateDialog. ProfileUpdateCallback posts it with
 * runOnUiThread so the dialog is built on the UI thread.
 */
package com.caltano.activity;

import com.caltano.business.model.ValidatedPayload;

final class UpdateDataRunnable implements Runnable {
	final MainActivity activity;
	
	private ValidatedPayload userInfo;

	public UpdateDataRunnable(MainActivity activity, 
			ValidatedPayload payload) {
		this.activity = activity;
		this.userInfo = payload;
	}

	@Override
	public final void run() {
		MainActivity.showUpdateDialog(this.activity, this.userInfo);
	}
}
