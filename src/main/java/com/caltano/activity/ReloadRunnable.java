/*
 * Posted by NotificationCallback's transport-error path; on the UI thread it ends the activity's
 * pull-to-refresh spinner.
 */
package com.caltano.activity;

final class ReloadRunnable implements Runnable {
		
		ReloadRunnable(final NotificationCallback cb) {
			this.owner = cb;
		}
		
		@Override
		public final void run() {
			owner.activity.pullToRefreshLayout.setRefreshComplete();
		}
		
		final NotificationCallback owner;
		
	} //End of class ReloadRunnable
