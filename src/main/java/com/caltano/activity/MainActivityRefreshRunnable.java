package com.caltano.activity;

/**
 * Wraps MainActivity.refreshCredential so it can be posted or scheduled as a Runnable.
 */
final class MainActivityRefreshRunnable implements Runnable {
	final MainActivity activity;
	
	MainActivityRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.refreshCredential(this.activity);
	}
}
