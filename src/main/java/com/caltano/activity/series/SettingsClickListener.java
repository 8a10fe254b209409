/*
 * Click handler for the grid's empty view that calls the host's isMultiSelect and nothing else.
 */
package com.caltano.activity.series;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final SeriesManagerFragment fragment;

	SettingsClickListener(SeriesManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.host.isMultiSelect();
	}
}
