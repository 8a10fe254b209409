/*
 * Volley image listener that redraws one map marker when its picture load finishes. It draws the
 * picture through a shared ImageView and IconGenerator, with the count text on top. If no picture
 * is available or the load fails, it falls back to optional default or placeholder bitmaps.
 */
package com.caltano.fragment.explore;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.ui.IconGenerator;

final class ImageLoadCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {
	final RMapFragment mapFragment;
	private Bitmap defaultIcon;
	private Bitmap placeholderIcon;

	private Marker marker;
	private ImageView imageView;
	private String countText;
	private IconGenerator iconGenerator;

	public ImageLoadCallback(RMapFragment fragment, Marker marker, String count, ImageView imageView,
			IconGenerator generator, Bitmap defaultIcon, Bitmap placeholderIcon) {
		mapFragment = fragment;

		this.marker = marker;
		this.placeholderIcon = placeholderIcon;
		this.defaultIcon = defaultIcon;
		this.countText = count;
		this.imageView = imageView;
		this.iconGenerator = generator;
	}

	@Override
	public final void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
		// Markers hidden through setMarkerVisible are left untouched, so a late image does not
		// change them.
		if (marker.isVisible()) {
			// Volley's ImageLoader can call this immediately with a null bitmap when the image is
			// not cached yet. In that case only the default icon, if one is set, is applied.
			if (response.getBitmap() != null) {
				imageView.setImageBitmap(response.getBitmap());
				// The image view belongs to the generator's layout, so setting the bitmap first
				// makes makeIcon draw it under the count text.
				Bitmap coverBitmap = iconGenerator.makeIcon(countText);

				marker.setIcon(BitmapDescriptorFactory.fromBitmap(coverBitmap));
			} else {
				if (defaultIcon != null) marker.setIcon(BitmapDescriptorFactory.fromBitmap(defaultIcon));
			}
		}
	}

	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error) {
		if (marker.isVisible()) {
			// On a failed load, the icon changes only if a placeholder was given. Otherwise the
			// marker keeps its current icon.
			if (placeholderIcon != null) marker.setIcon(BitmapDescriptorFactory.fromBitmap(placeholderIcon));
		}
	}
}
