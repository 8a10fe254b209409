/*
 * Gives the app one shared Volley image loader. Its requests go through RequestHelper's queue, and
 * its decoded bitmaps are kept in an LruBitmapCache sized from the device's memory class.
 * loadImage hands each call straight to that loader.
 */
package com.caltano.business.image;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.caltano.App;

public final class BitmapLoader {
	
	// One eighth of the app's memory class, in bytes.
	private static final int maxCacheSize;
	
	static {
		// With a memory class of 64 this gives 64 * 1024 * 1024 / 8 = 8388608 bytes.
		maxCacheSize = ( (ActivityManager) App.getContext()
        		.getSystemService(Context.ACTIVITY_SERVICE) ).getMemoryClass() * 1024 * 1024 / 8;
	}
	
	/**
	 * This comes after the static block in the source, so maxCacheSize is already set when this
	 * initializer runs.
	 */
	private static ImageLoader imageLoader = new ImageLoader(RequestHelper.requestQueue, 
			new LruBitmapCache(maxCacheSize));
	
	
	public static ImageContainer loadImage(String url, ImageListener listener, int maxWidth,
            int maxHeight) {
		return imageLoader.get(url, listener, maxWidth, maxHeight);
	}

}
