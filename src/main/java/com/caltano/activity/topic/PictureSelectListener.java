package com.caltano.activity.topic;

import com.caltano.business.model.GeoPlace;

/**
 * Implemented by TopicPicturesFragment. It receives the picture of the row whose remove button was
 * tapped.
 */
public abstract interface PictureSelectListener {

	/**
	 * On picture selected.
	 *
	 * @param selectedPicture
	 *            the selected picture
	 */
	public abstract void onPictureSelected(final GeoPlace selectedPicture);
}
