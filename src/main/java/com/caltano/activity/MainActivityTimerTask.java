/*
 * Periodic task that drives two independent refreshes on MainActivity. Each run adds one to
 * lastSyncTime and to syncInterval and treats them as seconds. When a counter in milliseconds
 * reaches its configured interval and no matching load is running, the task starts
 * loadNotifications or loadSeriesCount and resets that counter.
 */
package com.caltano.activity;

import java.util.TimerTask;

import com.caltano.AppSettings;
import com.caltano.util.LogUtils;

final class MainActivityTimerTask extends TimerTask {
	final MainActivity activity;

	MainActivityTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AppSettings settings = AppSettings.getInstance();
		// The increment runs before the other checks, so the counter keeps growing while a load is
		// in progress or auto notification is off. For example, with a 60000 ms interval the test
		// first passes on the 60th run.
		if ((this.activity.lastSyncTime += 1L) * 1000L >= settings.getNotificationCheckInterval() && 
				!this.activity.loadingNotifications && 
				settings.isAutoNotification()) {
			LogUtils.logInfo("com.caltano.activity.MainActivity", "*********** updateNotification **********");
			this.activity.loadNotifications();
			// Reset only after a load starts, so a skipped run fires on the next tick once the
			// blocking condition clears.
			this.activity.lastSyncTime = 0L;
		}

		if ((this.activity.syncInterval += 1L) * 1000L >= 
				settings.getSystemParameterUpdateInterval() && 
				!this.activity.loadingSeries) {
			LogUtils.logInfo("com.caltano.activity.MainActivity", "*********** updateSystemParameter **********");
			this.activity.loadSeriesCount();
			this.activity.syncInterval = 0L;
		}
	}
}
