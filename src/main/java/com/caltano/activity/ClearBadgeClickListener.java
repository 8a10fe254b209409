/*
 * Click handler that calls AppSettings.dismissGuideDragview() and then hides the
 * NotificationActivity's hintView with GONE, which also frees its layout space.
 */
package com.caltano.activity;

import android.view.View;

import com.caltano.AppSettings;

final class ClearBadgeClickListener implements View.OnClickListener {
		
		ClearBadgeClickListener(final NotificationActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(final View v) {
			AppSettings.getInstance().dismissGuideDragview();
			activity.hintView.setVisibility(View.GONE);
		}
		
		final NotificationActivity activity;
		
	} //End of class ClearBadgeClickListener
