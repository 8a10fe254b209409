package com.caltano.activity;

import android.view.View;

/**
 * Loads more notifications from a click.
 */
final class LoadMoreClickListener implements View.OnClickListener {
		
		LoadMoreClickListener(final NotificationActivity notiActivity) {
			this.activity = notiActivity;
		}
		
		@Override
		public final void onClick(final View v) {
			// Nothing happens while pullToRefreshLayout.isRefreshing() is true. Otherwise setRefreshing(true) runs before
			// loadNotifications.
			if (!activity.pullToRefreshLayout.isRefreshing()) {
				activity.pullToRefreshLayout.setRefreshing(true);
				activity.loadNotifications();
			}
		}
		
		final NotificationActivity activity;
		
	} //End of class LoadMoreClickListener
