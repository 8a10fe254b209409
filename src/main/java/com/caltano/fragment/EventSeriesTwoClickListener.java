/*
 * Click handler that, only while the fragment is visible to the user, hides the guide and calls
 * setupSeriesButton with 1.
 */
package com.caltano.fragment;

import android.view.View;

final class EventSeriesTwoClickListener implements View.OnClickListener {
	EventSeriesTwoClickListener(EventFragment fragment) {
		this.fragment = fragment;
	}

	final EventFragment fragment;

	@Override
	public final void onClick(View v) {
		if (fragment.getUserVisibleHint()) {
			// cancel last and set new
			fragment.hideGuideView();
			fragment.setupSeriesButton(1);
		}
	}
}
