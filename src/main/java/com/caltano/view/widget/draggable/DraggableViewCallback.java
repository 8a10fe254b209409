/*
 * Callbacks of the ViewDragHelper that RNDraggableView creates: they read its offsets and flags
 * and hand moves, releases and rest back to it. onViewCaptured sets capturedWhileHidden, which
 * both clamps read until the next capture.
 */
package com.caltano.view.widget.draggable;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Drag rules of an RNDraggableView: its draggable view and header move vertically between
 * expanded and hidden, and sideways only when the drag started hidden.
 */
final class DraggableViewCallback extends ViewDragHelper.Callback {
	final RNDraggableView view;

	DraggableViewCallback(RNDraggableView view) {
		this.view = view;
	}

	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		return (child == view.draggableView || child == view.headerLayout)
				&& (view.listener == null || view.listener.canCaptureView(child, pointerId));
	}

	@Override
	public void onViewCaptured(View capturedChild, int activePointerId) {
		view.capturedWhileHidden = view.isDragViewHidden();
	}

	@Override
	public int getViewVerticalDragRange(View child) {
		// A negative hidden offset, when the header fills the space, counts as no range.
		return Math.max(view.getHiddenOffset(), 0);
	}

	@Override
	public int getViewHorizontalDragRange(View child) {
		return view.isDragViewHidden() ? view.getWidth() : 0;
	}

	@Override
	public int clampViewPositionVertical(View child, int top, int dy) {
		// Strips the drag offset: a child at top 500 with offsetTop 400 has baseTop 100, so with a
		// hidden offset of 600 a proposed top of 800 clamps to 700.
		int baseTop = child.getTop() - view.offsetTop;
		int hiddenTop = baseTop + Math.max(view.getHiddenOffset(), 0);
		// Once swiped sideways, the views keep to the hidden height.
		if (view.capturedWhileHidden && view.offsetLeft != 0) {
			return hiddenTop;
		}
		return Math.min(Math.max(top, baseTop), hiddenTop);
	}

	@Override
	public int clampViewPositionHorizontal(View child, int left, int dx) {
		if (view.capturedWhileHidden) {
			return left;
		}
		// Keeps the current left, so a drag not started hidden never moves sideways.
		return child.getLeft() - view.offsetLeft;
	}

	@Override
	public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
		view.onViewMoved(changedView, dx, dy);
	}

	@Override
	public void onViewReleased(View releasedChild, float xvel, float yvel) {
		view.onViewReleased(releasedChild, xvel, yvel);
	}

	@Override
	public void onViewDragStateChanged(int state) {
		if (state == ViewDragHelper.STATE_IDLE) {
			view.onViewSettled();
		}
	}
}
