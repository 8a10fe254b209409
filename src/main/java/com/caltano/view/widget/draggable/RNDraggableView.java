package com.caltano.view.widget.draggable;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a draggable view (first child), which fills this view, and a header layout (second
 * child) that lies over the draggable view's top edge and moves with it. Expanded, both sit at
 * the top. Dragged down or hidden, they move down until only the header is left in sight at the
 * bottom, showing what lies behind this view. Hidden, they can be swiped off to either side,
 * which closes them. Children after the second stay in place. A DraggableListener hears where
 * the views are and decides which touches may start a drag.
 */
public class RNDraggableView extends FrameLayout {

	/** Flings faster than this, in dp per second, decide the direction on release. */
	private static final float MIN_FLING_VELOCITY = 600;

	private final ViewDragHelper dragHelper;
	private final float minFlingVelocity;

	View draggableView;
	View headerLayout;
	DraggableListener listener;

	/** How far both views are moved from where FrameLayout lays them out. */
	int offsetLeft = 0;
	int offsetTop = 0;

	/** Set when a drag starts from the hidden position, which allows swiping sideways. */
	boolean capturedWhileHidden = false;

	private float downY;
	private boolean ignoreGesture = false;

	public RNDraggableView(Context context) {
		this(context, null);
	}

	public RNDraggableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RNDraggableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dragHelper = ViewDragHelper.create(this, 1f, new DraggableViewCallback(this));
		minFlingVelocity = MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		draggableView = getChildAt(0);
		headerLayout = getChildAt(1);
	}

	public View getDraggableView() {
		return draggableView;
	}

	public View getHeaderLayout() {
		return headerLayout;
	}

	public void setDraggableListener(DraggableListener listener) {
		this.listener = listener;
	}

	/**
	 * The distance the views move down to hide: all but the header's height.
	 */
	int getHiddenOffset() {
		return getHeight() - getPaddingTop() - getPaddingBottom() - headerLayout.getHeight();
	}

	public boolean isDragViewExpanded() {
		return offsetTop == 0 && offsetLeft == 0;
	}

	public boolean isDragViewHidden() {
		int hiddenOffset = getHiddenOffset();
		return hiddenOffset > 0 && offsetTop >= hiddenOffset;
	}

	/**
	 * Slides the views up to the top.
	 */
	public void expand() {
		slideTo(0);
	}

	/**
	 * Slides the views down until only the header is in sight.
	 */
	public void hide() {
		if (getHiddenOffset() > 0) {
			slideTo(getHiddenOffset());
		}
	}

	private void slideTo(int top) {
		int left = draggableView.getLeft() - offsetLeft;
		int baseTop = draggableView.getTop() - offsetTop;
		if (dragHelper.smoothSlideViewTo(draggableView, left, baseTop + top)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * Called for every step of a drag or slide of either view: moves the other one along.
	 */
	void onViewMoved(View changedView, int dx, int dy) {
		View other = changedView == draggableView ? headerLayout : draggableView;
		other.offsetLeftAndRight(dx);
		other.offsetTopAndBottom(dy);
		offsetLeft += dx;
		offsetTop += dy;
		if (listener != null) {
			listener.onDragPositionChanged(dragHelper.getViewDragState(), offsetTop, dy);
		}
	}

	/**
	 * Called on release: settles the captured view sideways off this view, back down to hidden,
	 * or to whichever of expanded and hidden the drag was nearer to or flung towards.
	 */
	void onViewReleased(View releasedView, float xvel, float yvel) {
		int baseLeft = releasedView.getLeft() - offsetLeft;
		int baseTop = releasedView.getTop() - offsetTop;
		int hiddenOffset = getHiddenOffset();
		int left = baseLeft;
		int top;
		if (offsetLeft != 0) {
			top = baseTop + hiddenOffset;
			if (offsetLeft < -getWidth() / 2 || xvel < -minFlingVelocity) {
				left = baseLeft - getWidth();
			} else if (offsetLeft > getWidth() / 2 || xvel > minFlingVelocity) {
				left = baseLeft + getWidth();
			}
		} else if (yvel < -minFlingVelocity
				|| (yvel <= minFlingVelocity && offsetTop < hiddenOffset / 2)) {
			top = baseTop;
		} else {
			top = baseTop + hiddenOffset;
		}
		if (dragHelper.settleCapturedViewAt(left, top)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * Called when the views come to rest: reports the state and where they ended.
	 */
	void onViewSettled() {
		if (listener == null) {
			return;
		}
		listener.onDragPositionChanged(ViewDragHelper.STATE_IDLE, offsetTop, 0);
		if (offsetLeft <= -getWidth()) {
			listener.onDragEnd();
		} else if (offsetLeft >= getWidth()) {
			listener.onDragCancel();
		} else if (isDragViewExpanded()) {
			listener.showHeaders();
		} else if (isDragViewHidden()) {
			listener.hideHeaders();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Layout puts both views back in place; the drag offsets are applied again.
		draggableView.offsetLeftAndRight(offsetLeft);
		draggableView.offsetTopAndBottom(offsetTop);
		headerLayout.offsetLeftAndRight(offsetLeft);
		headerLayout.offsetTopAndBottom(offsetTop);
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * The listener decides on touch down whether the gesture may be taken. While expanded, an
	 * upward move is left to the children (it scrolls their content); a downward one drags.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			ignoreGesture = listener != null && !listener.canInterceptTouch(dragHelper, ev);
		}
		if (ignoreGesture) {
			return false;
		}
		if (action == MotionEvent.ACTION_MOVE && isDragViewExpanded() && ev.getY() < downY
				&& dragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING) {
			ignoreGesture = true;
			dragHelper.cancel();
			return false;
		}
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	/**
	 * Touches that start on the draggable view or the header drag them; others pass through to
	 * what lies behind this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ignoreGesture) {
			return false;
		}
		dragHelper.processTouchEvent(ev);
		return dragHelper.getCapturedView() != null;
	}
}
