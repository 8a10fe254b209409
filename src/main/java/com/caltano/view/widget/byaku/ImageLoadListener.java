package com.caltano.view.widget.byaku;

/**
 * Told when a PictureLoader starts and ends. onLoadComplete gets the loader when the picture was
 * shown and null when the file could not be decoded.
 */
public interface ImageLoadListener {
	void onLoadStart();

	void onLoadComplete(PictureLoader loader);
}
