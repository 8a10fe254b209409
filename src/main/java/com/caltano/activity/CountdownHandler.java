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
		// Until badgeView exists, nothing is handled, not even by super.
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
