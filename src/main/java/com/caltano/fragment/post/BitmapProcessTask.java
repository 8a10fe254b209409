/*
 * Runs an image filter off the main thread on a captured bitmap and hands the results back to
 * CameraFragment. doInBackground calls processImage, which scales the bitmap down to fit the
 * screen, wraps it in ImagePixels, applies the filter if one was given and returns pixels.output.
 * onPostExecute then runs on the main thread. It shows a toast when the background step set
 * failed, stores the source and the result on the fragment, and shows the photo view. Because
 * processImage reassigns the shared bitmap field, the fragment receives the scaled copy rather
 * than the bitmap passed in.
 */
package com.caltano.fragment.post;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;
import com.caltano.util.BitmapUtils;
import com.caltano.image.edge.ImageFilter;
import com.caltano.image.edge.ImagePixels;

public final class BitmapProcessTask extends AsyncTask {
	
	final CameraFragment fragment;
	
	private ImageFilter filter;
	private Bitmap bitmap = null;
	/** Set in the background when the filter fails; onPostExecute shows the toast on the main thread. */
	private boolean failed = false;
	
	public BitmapProcessTask(CameraFragment fragment, ImageFilter filter, Bitmap bitmap) {
		super();
		this.fragment = fragment;
		this.filter = filter;
		this.bitmap = bitmap;
	}

	private Bitmap processImage() {
		Bitmap bitmap2 = null;
		// Without an activity there is no window to measure, so the task returns null and
		// onPostExecute skips the hand-off.
		Activity activity = fragment.getActivity();
		if (activity == null)
			return bitmap2;
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		WindowManager windowManager = activity.getWindowManager();
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		float scale;
		
		// shrink the picture so that it fits on the screen
		if (width > screenWidth) {
			// The width bound is tried first and replaced by the height bound if the height would
			// still overflow. For example, 4000x3000 on a 1080x1920 screen gives 0.27, and
			// 3000*0.27 = 810 fits, so the result is 1080x810.
			scale = (float)screenWidth / width;
			if (height * scale > screenHeight)
				scale = (float)screenHeight / height;
		} else if (height > screenHeight) {
			scale = (float)screenHeight / height;
			if (width * scale > screenWidth)
				scale = (float)screenWidth / width;
		} else
			scale = 1.0F;
		
		if (scale != 1.0F)
			bitmap = BitmapUtils.scaleBitmap(bitmap, scale, scale);
		
		ImagePixels pixels = null;
		try {
			pixels = new ImagePixels(bitmap);
			
			if (filter != null) {
				pixels = filter.filter(pixels);
				pixels.applyPixels();
			}

			bitmap2 = pixels.output;
		} catch (Exception ex) {
			failed = true;
			
			if ((pixels != null) && pixels.output.isRecycled()) {
				pixels.output.recycle();
				pixels.output = null;
				System.gc();
			}
		} finally {
			if ((pixels != null) && pixels.source.isRecycled()) {
				pixels.source.recycle();
				pixels.source = null;
				System.gc();
			}
		}
		
		return bitmap2;
	}

	@Override
	public Object doInBackground(Object... params) {
		return processImage();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Bitmap bitmap2 = (Bitmap) result;
		if (failed) {
			Toast.makeText(App.getContext(), R.string.process_picture_failed, Toast.LENGTH_SHORT).show();
		}
		if (bitmap2 != null) {
			super.onPostExecute(bitmap2);
			fragment.originalBitmap = bitmap;
			fragment.filteredBitmap = bitmap2;
			fragment.showPhotoView(true);
		}
		
		fragment.progressView.drawSuccess(fragment.focusFailText);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
}
