/*
 * Records the drag-view guide as dismissed in AppSettings, then hides MainActivity's overlayView.
 * It uses the no-argument AppSettings.getInstance.
 */
package com.caltano.activity;

import android.view.View;

import com.caltano.AppSettings;

final class HideBannerClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	HideBannerClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppSettings.getInstance().dismissGuideDragview();
		this.activity.overlayView.setVisibility(View.GONE);
	}
}
