package com.caltano.view.widget.slidingup;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Drag rules of a SlidingUpPanelLayout: only the panel moves, vertically between expanded and
 * collapsed, and only for gestures that started on its drag view.
 */
final class PanelDragCallback extends ViewDragHelper.Callback {
	final SlidingUpPanelLayout layout;

	PanelDragCallback(SlidingUpPanelLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		return child == layout.panelView && layout.touchOnDragView;
	}

	@Override
	public int getViewVerticalDragRange(View child) {
		return layout.getSlideRange();
	}

	@Override
	public int clampViewPositionVertical(View child, int top, int dy) {
		return Math.min(Math.max(top, layout.getPanelTop(1f)), layout.getPanelTop(0f));
	}

	@Override
	public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
		layout.onPanelMoved(top);
	}

	@Override
	public void onViewReleased(View releasedChild, float xvel, float yvel) {
		layout.onPanelReleased(yvel);
	}

	@Override
	public void onViewDragStateChanged(int state) {
		if (state == ViewDragHelper.STATE_IDLE) {
			layout.onPanelSettled();
		}
	}
}
