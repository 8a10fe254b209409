/*
 * Click handler that records the delete-local-picture guide as dismissed in AppSettings and then
 * hides the guide view, which it reads straight from the activity.
 */
package com.caltano.activity.picture;

import android.view.View;

import com.caltano.AppSettings;

final class GuideDismissListener implements View.OnClickListener {

	final PictureManagerActivity activity;
	private final AppSettings settings;

	GuideDismissListener(PictureManagerActivity activity, AppSettings settings) {
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.dismissDeleteLocalPicture();
		activity.mGuideView.setVisibility(View.GONE);
	}
}
