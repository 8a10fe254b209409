/*
 * Adapts Android's LruCache to Volley's ImageCache interface. Entries are keyed by the string
 * Volley passes and weighed in bytes, so the constructor argument is a byte budget rather than an
 * entry count.
 */
package com.caltano.business.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public final class LruBitmapCache extends LruCache<String, Bitmap> implements ImageCache {
	
	public LruBitmapCache(int sizeInBytes) {
		super(sizeInBytes);
	}

	@Override
	public final Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public final void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}

	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		// getByteCount exists only from API 12; before that, the row stride times the height gives
		// the size. For example, 100 rows of 400 bytes weigh 40000.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? bitmap
				.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
	}
}
