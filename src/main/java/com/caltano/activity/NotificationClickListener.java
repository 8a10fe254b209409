/*
 * Click handler for the notifications entry. It zeroes MainActivity's unread count, calls b() on
 * the badge view and opens NotificationActivity.
 */
package com.caltano.activity;

import android.content.Intent;
import android.view.View;

import com.caltano.App;

final class NotificationClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	NotificationClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Zeroing here means any later nonzero count differs from the stored one, so
		// CountdownHandler updates the badge again.
		this.activity.unreadCount = 0;
		this.activity.badgeView.b();
		Intent intent = new Intent(App.getContext(),
				NotificationActivity.class);
		this.activity.startActivity(intent);
	}
}
