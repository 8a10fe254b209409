package com.caltano.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress of a picture load: a rounded bar filled to a percentage. drawSuccess and drawFail end
 * a run: the bar fills (success) or turns red (failure) under the given text, and after a pause
 * the FadeListener is told, fadeShort after a success and fadeLong after a failure. setPercentage
 * starts a new run.
 */
public class ElasticProgressView extends View {

	private static final long SUCCESS_DELAY = 400;
	private static final long FAIL_DELAY = 1200;

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final float density;

	private float percentage = 0;
	/** The text of a finished run, null while a run is going on. */
	private String message = null;
	private boolean failed = false;

	private FadeListener listener = null;

	private final Runnable fadeRunnable = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				if (failed) {
					listener.fadeLong();
				} else {
					listener.fadeShort();
				}
			}
		}
	};

	public ElasticProgressView(Context context) {
		this(context, null);
	}

	public ElasticProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ElasticProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
		trackPaint.setColor(0x66FFFFFF);
		barPaint.setColor(Color.WHITE);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(16 * density);
	}

	public void setOnElasticChangeListener(FadeListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the bar to percent (clamped to 0..100). A finished run is cleared first, so this also
	 * starts a new one.
	 */
	public void setPercentage(float percent) {
		if (message != null) {
			removeCallbacks(fadeRunnable);
			message = null;
			failed = false;
		}
		percentage = Math.max(0, Math.min(100, percent));
		invalidate();
	}

	public void drawSuccess(String text) {
		finish(text, false);
	}

	public void drawFail(String text) {
		finish(text, true);
	}

	private void finish(String text, boolean failed) {
		removeCallbacks(fadeRunnable);
		this.failed = failed;
		message = (text == null) ? "" : text;
		if (!failed) {
			percentage = 100;
		}
		invalidate();
		postDelayed(fadeRunnable, failed ? FAIL_DELAY : SUCCESS_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(fadeRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize((int) (48 * density), heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float thickness = 6 * density;
		float barTop = getHeight() - getPaddingBottom() - thickness;
		float radius = thickness / 2;
		rect.set(left, barTop, right, barTop + thickness);
		canvas.drawRoundRect(rect, radius, radius, trackPaint);
		barPaint.setColor(failed ? 0xFFE53935 : Color.WHITE);
		rect.right = failed ? right : left + (right - left) * percentage / 100f;
		canvas.drawRoundRect(rect, radius, radius, barPaint);
		String text = (message != null) ? message : Math.round(percentage) + "%";
		canvas.drawText(text, (left + right) / 2, barTop - 8 * density, textPaint);
	}
}
