package com.caltano.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Applies unread counts sent with what == 1 and the count in arg1.
 */
final class CountdownHandler extends Handler {
	final MainActivity activity;
	
	CountdownHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// A count that arrives before the action bar menu (and badgeView) exists is only kept:
		// onPrepareOptionsMenu shows it once the menu is built. Until then super is not called.
		if (this.activity.badgeView == null && msg.what == 1) {
			this.activity.unreadCount = msg.arg1;
		}
		if (this.activity.badgeView != null) {
			// An unchanged count is ignored, and a count of 0 or below takes the c() path.
			if (msg.what == 1 && this.activity.unreadCount != 
					msg.arg1) {
				this.activity.unreadCount = msg.arg1;
				if (this.activity.unreadCount <= 0) {
					this.activity.badgeView.c();
				} else {
					this.activity.badgeView.setText(String
							.valueOf(this.activity.unreadCount));
					this.activity.badgeView.a();
				}
			}

			super.handleMessage(msg);
		}
	}
}
