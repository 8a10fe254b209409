/*
 * Takes the AppSettings object from its caller instead of looking one up, so the flag is written
 * to whichever instance the activity holds. The flag is written before the view is hidden.
 */
package com.caltano.activity;

import android.view.View;

import com.caltano.AppSettings;

/**
 * Records the map guide as dismissed, then hides filterView.
 */
final class DismissBannerClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	private final AppSettings appSettings;

	DismissBannerClickListener(MainActivity activity, 
			AppSettings settings) {
		this.activity = activity;
		this.appSettings = settings;
	}

	@Override
	public final void onClick(View v) {
		this.appSettings.dismissGuidePictureToMap();
		this.activity.filterView.setVisibility(View.GONE);
	}
}
