package com.caltano.view.widget.draggable;

import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports of an RNDraggableView, set with setDraggableListener, and its questions about which
 * touches it may take.
 */
public interface DraggableListener {

	/**
	 * The views came to rest expanded.
	 */
	public void showHeaders();

	/**
	 * The views came to rest hidden, only the header left in sight at the bottom.
	 */
	public void hideHeaders();

	/**
	 * The views moved or the drag state changed. state is a ViewDragHelper state, top the
	 * distance the views are moved down from expanded and dy the last step (0 on state changes).
	 */
	public void onDragPositionChanged(int state, int top, int dy);

	/**
	 * The hidden views were swiped off to the left.
	 */
	public void onDragEnd();

	/**
	 * The hidden views were swiped off to the right.
	 */
	public void onDragCancel();

	/**
	 * Asked on each touch down whether the gesture may be taken over for dragging.
	 */
	public boolean canInterceptTouch(ViewDragHelper viewDragHelper, MotionEvent ev);

	/**
	 * Asked before view (the draggable view or the header) is taken for dragging.
	 */
	public boolean canCaptureView(View view, int pointerId);
}
