/*
 * Posted by NotificationCallback's error-result path; on the UI thread it ends the activity's
 * pull-to-refresh spinner.
 */
package com.caltano.activity;

final class RefreshRunnable implements Runnable {
		
		RefreshRunnable(final NotificationCallback cb) {
			this.owner = cb;
		}
		
		@Override
		public final void run() {
			owner.activity.pullToRefreshLayout.setRefreshComplete();
		}
		
		final NotificationCallback owner;
		
	} //End of class RefreshRunnable
