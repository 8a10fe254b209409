/*
 * Calls initContentView on the owning ProfileLoadCallback's ProfileActivity. It is posted with
 * runOnUiThread, so it runs on the UI thread.
 */
package com.caltano.activity;

final class ProfileInitRunnable implements Runnable {
	final ProfileLoadCallback owner;

	ProfileInitRunnable(ProfileLoadCallback callback) {
		this.owner = callback;
	}

	@Override
	public final void run() {
		this.owner.activity.initContentView();
	}
}
