package com.caltano.view.popup;

/**
 * The picture sources offered by a PictureSourcePopup; the chosen one is called before the popup
 * closes.
 */
public interface PictureSourceListener {

	/** The device gallery. */
	public void openGallery();

	/** The user's own pictures (picture list category 2). */
	public void openPictureList();

	/** The user's favorite pictures (picture list category 3). */
	public void openPictureListCategory();
}
