/*
 * Click handler for the manage-pictures button that asks the fragment's listener to switch to the
 * pictures page.
 */
package com.caltano.activity.series;

import android.view.View;

final class ManagePicturesClickListener implements View.OnClickListener {
	final SeriesEditFragment fragment;
	public ManagePicturesClickListener(final SeriesEditFragment f) {
		super();
		this.fragment = f;
	}

	@Override
	public final void onClick(final View v) {
		fragment.listener.showPictures();
	}
}
