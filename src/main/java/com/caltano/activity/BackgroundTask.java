package com.caltano.activity;

/**
 * Started on its own thread by MainActivity.onCreate (unless the guide just finished); hands the
 * credential refresh to the UI thread.
 */
final class BackgroundTask implements Runnable {
	final MainActivity activity;

	BackgroundTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.runOnUiThread(new MainActivityRefreshRunnable(this.activity));
	}
}
