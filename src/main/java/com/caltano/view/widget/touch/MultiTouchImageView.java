package com.caltano.view.widget.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view whose picture can be moved with one finger and zoomed with two while transforms
 * are enabled (and the view is). A new picture or a new size fits the picture inside the view,
 * centred. rotateImage turns it a quarter turn clockwise about the view's centre.
 */
public class MultiTouchImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;

	private boolean transformEnabled = true;
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	private float lastX;
	private float lastY;

	public MultiTouchImageView(Context context) {
		this(context, null);
	}

	public MultiTouchImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiTouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
						detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
		fitImage();
	}

	public void setImage(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The super constructor sets android:src before this class's fields exist.
		if (matrix != null) {
			fitImage();
		}
	}

	public void enableTransform() {
		transformEnabled = true;
		setEnabled(true);
	}

	public void disableTransform() {
		transformEnabled = false;
	}

	public void rotateImage() {
		matrix.postRotate(90, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(matrix);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	private void fitImage() {
		Drawable drawable = getDrawable();
		matrix.reset();
		if (drawable != null && getWidth() > 0 && getHeight() > 0 && drawable.getIntrinsicWidth() > 0
				&& drawable.getIntrinsicHeight() > 0) {
			float dw = drawable.getIntrinsicWidth();
			float dh = drawable.getIntrinsicHeight();
			float scale = Math.min(getWidth() / dw, getHeight() / dh);
			matrix.setScale(scale, scale);
			matrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
		}
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!transformEnabled || !isEnabled()) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = event.getPointerId(0);
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE: {
				int index = event.findPointerIndex(activePointerId);
				if (index < 0) {
					break;
				}
				float x = event.getX(index);
				float y = event.getY(index);
				// Two fingers zoom; only a single finger moves the picture.
				if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
					matrix.postTranslate(x - lastX, y - lastY);
					setImageMatrix(matrix);
				}
				lastX = x;
				lastY = y;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				// When the tracked finger lifts, the drag carries on with another one.
				int index = event.getActionIndex();
				if (event.getPointerId(index) == activePointerId) {
					int newIndex = (index == 0) ? 1 : 0;
					activePointerId = event.getPointerId(newIndex);
					lastX = event.getX(newIndex);
					lastY = event.getY(newIndex);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				activePointerId = MotionEvent.INVALID_POINTER_ID;
				break;
			default:
				break;
		}
		return true;
	}
}
