package com.caltano.view.widget.slidingup;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a main view (first child) and a panel (second child) that slides up over it. Collapsed,
 * only the panel's drag view (set with a(View), at the panel's top) shows below the main view;
 * anchored, the panel covers the lower half; expanded, all of it. The panel is dragged by its
 * drag view (or anywhere while none is set) and settles at the nearest of those positions, or the
 * next one in the direction of a fling. ExploreFragment shows its map as the main view and its
 * card list as the panel.
 */
public class SlidingUpPanelLayout extends ViewGroup {

	/** Collapsed height while no drag view is set, in dp. */
	private static final int DEFAULT_PANEL_HEIGHT = 68;
	/** Slide offset of the anchored panel: half way up. */
	static final float ANCHOR_POINT = 0.5f;
	/** Flings faster than this, in dp per second, decide the direction on release. */
	private static final float MIN_FLING_VELOCITY = 400;

	private final ViewDragHelper dragHelper;
	private final float density;

	View mainView;
	View panelView;
	private View dragView;
	SlidingPanelListener listener;

	/** 0 collapsed, 1 expanded, ANCHOR_POINT anchored. */
	float slideOffset = 0f;
	private PanelState panelState = PanelState.COLLAPSED;
	private int collapsedHeight;

	/** Whether the current gesture started on the drag view. */
	boolean touchOnDragView = false;

	public SlidingUpPanelLayout(Context context) {
		this(context, null);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = getResources().getDisplayMetrics().density;
		dragHelper = ViewDragHelper.create(this, 1f, new PanelDragCallback(this));
		dragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mainView = getChildAt(0);
		panelView = getChildAt(1);
	}

	/**
	 * Slides the panel to state; before the first layout it is just placed there.
	 */
	public void a(PanelState state) {
		float offset = state == PanelState.EXPANDED ? 1f
				: state == PanelState.ANCHORED ? ANCHOR_POINT : 0f;
		if (getHeight() == 0) {
			slideOffset = offset;
			panelState = state;
			requestLayout();
		} else if (dragHelper.smoothSlideViewTo(panelView, panelView.getLeft(),
				getPanelTop(offset))) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * Collapses the panel at once, without sliding or telling the listener.
	 */
	public void b() {
		dragHelper.abort();
		slideOffset = 0f;
		panelState = PanelState.COLLAPSED;
		requestLayout();
	}

	/**
	 * Sets the view (inside the panel, at its top) that the panel is dragged by and that stays
	 * in sight when collapsed.
	 */
	public void a(View dragView) {
		this.dragView = dragView;
		requestLayout();
	}

	public void a(SlidingPanelListener listener) {
		this.listener = listener;
	}

	/**
	 * The distance the panel's top travels from collapsed to expanded.
	 */
	int getSlideRange() {
		return getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - collapsedHeight;
	}

	int getPanelTop(float offset) {
		return getPaddingTop() + (int) ((1f - offset) * getSlideRange());
	}

	void onPanelMoved(int top) {
		int range = getSlideRange();
		slideOffset = range > 0 ? (float) (getPaddingTop() + range - top) / range : 0f;
	}

	/**
	 * Settles the released panel at the nearest resting offset, or at the next one up or down for
	 * a fling.
	 */
	void onPanelReleased(float yvel) {
		float target;
		if (yvel < 0) {
			target = slideOffset >= ANCHOR_POINT ? 1f : ANCHOR_POINT;
		} else if (yvel > 0) {
			target = slideOffset <= ANCHOR_POINT ? 0f : ANCHOR_POINT;
		} else if (slideOffset > (1f + ANCHOR_POINT) / 2) {
			target = 1f;
		} else if (slideOffset > ANCHOR_POINT / 2) {
			target = ANCHOR_POINT;
		} else {
			target = 0f;
		}
		if (dragHelper.settleCapturedViewAt(panelView.getLeft(), getPanelTop(target))) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * Called when the panel comes to rest: a new expanded or collapsed state goes to the listener.
	 */
	void onPanelSettled() {
		PanelState state;
		if (slideOffset >= 1f) {
			state = PanelState.EXPANDED;
		} else if (slideOffset <= 0f) {
			state = PanelState.COLLAPSED;
		} else {
			state = PanelState.ANCHORED;
		}
		if (state != panelState) {
			panelState = state;
			if (listener != null) {
				if (state == PanelState.EXPANDED) {
					listener.onPanelExpanded();
				} else if (state == PanelState.COLLAPSED) {
					listener.onPanelCollapsed();
				}
			}
		}
	}

	/**
	 * The panel is measured to the full inner size, the main view to what the collapsed panel
	 * leaves above it.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int innerWidth = width - getPaddingLeft() - getPaddingRight();
		int innerHeight = height - getPaddingTop() - getPaddingBottom();

		panelView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
		collapsedHeight = dragView != null ? dragView.getMeasuredHeight()
				: (int) (DEFAULT_PANEL_HEIGHT * density);
		mainView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(Math.max(innerHeight - collapsedHeight, 0),
						MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		mainView.layout(left, top, left + mainView.getMeasuredWidth(),
				top + mainView.getMeasuredHeight());
		int panelTop = getPanelTop(slideOffset);
		panelView.layout(left, panelTop, left + panelView.getMeasuredWidth(),
				panelTop + panelView.getMeasuredHeight());
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchOnDragView = isOnDragView(ev);
		}
		if (!touchOnDragView) {
			return false;
		}
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	/**
	 * Touches that start on the drag view move the panel; others are left to the children.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchOnDragView) {
			return false;
		}
		dragHelper.processTouchEvent(ev);
		return true;
	}

	private boolean isOnDragView(MotionEvent ev) {
		View target = dragView != null ? dragView : panelView;
		int[] location = new int[2];
		target.getLocationOnScreen(location);
		float x = ev.getRawX();
		float y = ev.getRawY();
		return x >= location[0] && x < location[0] + target.getWidth()
				&& y >= location[1] && y < location[1] + target.getHeight();
	}
}
