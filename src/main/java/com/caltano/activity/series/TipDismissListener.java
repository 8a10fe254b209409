/*
 * Closes the picture management guide: a tap records the dismissal in settings, then hides both
 * prompt views that onActivityCreated showed.
 */
package com.caltano.activity.series;

import android.view.View;

import com.caltano.AppSettings;

final class TipDismissListener implements View.OnClickListener {
	final SeriesManagerFragment fragment;
	private final AppSettings settings;

	TipDismissListener(SeriesManagerFragment fragment, AppSettings settings) {
		this.fragment = fragment;
		this.settings = settings;
	}

	@Override
	public void onClick(View view) {
		settings.dismissGuideManageSeriesPictures();
		fragment.promptView.setVisibility(View.GONE);
		fragment.promptContainer.setVisibility(View.GONE);
	}
}
