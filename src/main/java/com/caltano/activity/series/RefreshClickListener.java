/*
 * Click handler for the picture count label that asks the host activity to showInfo.
 */
package com.caltano.activity.series;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final SeriesManagerFragment fragment;

	RefreshClickListener(SeriesManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.host.showInfo();
	}
}
