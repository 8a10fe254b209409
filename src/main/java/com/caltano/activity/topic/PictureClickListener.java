package com.caltano.activity.topic;

import android.view.View;

import com.caltano.business.model.GeoPlace;

final class PictureClickListener implements View.OnClickListener {

	/**
	 * Instantiates a new picture click listener.
	 *
	 * @param adapter2
	 *            the adapter2
	 */
	PictureClickListener(PictureGridAdapter adapter2) {
		adapter = adapter2;
	}

	/**
	 * Nothing is reported before the row is first bound, or while no listener is set.
	 */
	public final void onClick(View view) {
		if (adapter.listener != null && picture != null)
			adapter.listener.onPictureSelected(picture);
	}

	/** The picture. */
	public GeoPlace picture;

	/** The adapter. */
	final PictureGridAdapter adapter;
}
