package com.caltano.view.widget.byaku;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

/**
 * Decodes a local picture file off the UI thread, scaled down to about the screen size, and shows
 * it in a TouchImageView.
 */
public final class PictureLoader extends AsyncTask<Void, Void, Bitmap> {

	private final TouchImageView imageView;
	private final String path;
	private final ImageLoadListener listener;
	private final int maxWidth;
	private final int maxHeight;

	private PictureLoader(TouchImageView imageView, String path, ImageLoadListener listener) {
		this.imageView = imageView;
		this.path = path;
		this.listener = listener;
		DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
		this.maxWidth = metrics.widthPixels;
		this.maxHeight = metrics.heightPixels;
	}

	/**
	 * Starts loading the file at path into the view; the listener may be null.
	 */
	public static PictureLoader load(TouchImageView imageView, String path, ImageLoadListener listener) {
		PictureLoader loader = new PictureLoader(imageView, path, listener);
		loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return loader;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onLoadStart();
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		// Halves the size until both sides fit the screen, as a 4000x3000 photo on a 1080x1920
		// screen gives a sample size of 4.
		int sampleSize = 1;
		while (options.outWidth / sampleSize > Math.max(maxWidth, 1)
				|| options.outHeight / sampleSize > Math.max(maxHeight, 1)) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		if (listener != null) {
			listener.onLoadComplete(bitmap != null ? this : null);
		}
	}
}
