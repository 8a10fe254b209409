/*
 * Keeps one progress value in 0..max and draws it over the square that onMeasure lays out, all
 * inside the rect that onSizeChanged sets: a faint full track, a white arc up to the progress, and
 * a thumb at the arc's end. Touches are turned into an angle and then into progress. Touches and
 * setProgress both pass through updateProgress, which clamps the value, redraws and tells the
 * listener.
 */
package com.caltano.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar bent into an open circle: the arc runs clockwise for 270 degrees from the lower left
 * (135 degrees, 0) to the lower right (max), and touching or dragging along it moves the thumb.
 * The range is 0..android:max (default 100).
 */
public class SeekArc extends View {

	private static final float START_ANGLE = 135;
	private static final float SWEEP_ANGLE = 270;

	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	private final float density;

	private int max = 100;
	private int progress = 0;

	private ProgressChangeListener listener = null;

	public SeekArc(Context context) {
		this(context, null);
	}

	public SeekArc(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SeekArc(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.max });
			// A max of 0 or below becomes 1, so the divisions by max in onDraw and in the touch
			// mapping stay defined.
			max = Math.max(1, a.getInt(0, max));
			a.recycle();
		}
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setStrokeWidth(4 * density);
		arcPaint.setColor(0x66FFFFFF);
		// Copies the track's stroke style, cap and width, so only the color differs.
		progressPaint.set(arcPaint);
		progressPaint.setColor(Color.WHITE);
		thumbPaint.setColor(Color.WHITE);
	}

	public void setOnSeekArcChangeListener(ProgressChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Moves the thumb to progress (clamped to 0..max); the listener hears of it with fromUser
	 * false.
	 */
	public void setProgress(int progress) {
		updateProgress(progress, false);
	}

	private void updateProgress(int value, boolean fromUser) {
		// The listener is called on every update, even when the clamped value is unchanged; with
		// max 100, a value of 150 becomes 100.
		progress = Math.max(0, Math.min(max, value));
		invalidate();
		if (listener != null) {
			listener.onSeekChanged(progress, fromUser);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (160 * density);
		int width = resolveSize(size, widthMeasureSpec);
		int height = resolveSize(size, heightMeasureSpec);
		// A 300 by 200 result gives a 200 by 200 view, which keeps the arc circular when the
		// paddings are equal.
		int side = Math.min(width, height);
		setMeasuredDimension(side, side);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The inset keeps the 8dp thumb and the round stroke ends inside the view.
		float inset = 12 * density;
		arcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset, w - getPaddingRight() - inset, h
				- getPaddingBottom() - inset);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With max 100 and progress 50 the sweep is 135 degrees, which puts the thumb at 270
		// degrees, the top of the arc.
		float sweep = SWEEP_ANGLE * progress / max;
		canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
		canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
		double angle = Math.toRadians(START_ANGLE + sweep);
		float x = (float) (arcRect.centerX() + arcRect.width() / 2 * Math.cos(angle));
		// Screen y grows downward, so a positive sine places the point below the center, matching
		// the clockwise angles of drawArc.
		float y = (float) (arcRect.centerY() + arcRect.height() / 2 * Math.sin(angle));
		canvas.drawCircle(x, y, 8 * density, thumbPaint);
	}

	/**
	 * A touch sets the progress from its angle around the center. Touches in the gap at the bottom
	 * snap to the nearer end.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (getParent() != null) {
					// Stops a scrolling parent from taking over the drag; this is released again
					// on up or cancel.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// fall through
			case MotionEvent.ACTION_MOVE:
				float dx = event.getX() - arcRect.centerX();
				float dy = event.getY() - arcRect.centerY();
				float degrees = (float) Math.toDegrees(Math.atan2(dy, dx));
				// Gives the angle clockwise from the start, in 0..360: a touch straight to the
				// right gives -135, then 225, which is progress 83 of 100.
				float fromStart = ((degrees - START_ANGLE) % 360 + 360) % 360;
				// The gap spans 270..360 from the start; its first half snaps to max and the rest
				// to 0, so a touch straight below gives 315 and progress 0.
				if (fromStart > SWEEP_ANGLE) {
					fromStart = (fromStart - SWEEP_ANGLE < (360 - SWEEP_ANGLE) / 2) ? SWEEP_ANGLE : 0;
				}
				updateProgress(Math.round(fromStart / SWEEP_ANGLE * max), true);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				return true;
			default:
				return true;
		}
	}
}
