/*
 * Posted after NotificationSyncHandler handles a response; on the UI thread it ends the activity's
 * pull-to-refresh spinner.
 */
package com.caltano.activity;

final class SyncDoneRunnable implements Runnable {
		
		SyncDoneRunnable(final NotificationSyncHandler handler) {
			this.owner = handler;
		}
		
		@Override
		public final void run() {
			owner.activity.pullToRefreshLayout.setRefreshComplete();
		}
		
		final NotificationSyncHandler owner;
		
	} //End of class SyncDoneRunnable
