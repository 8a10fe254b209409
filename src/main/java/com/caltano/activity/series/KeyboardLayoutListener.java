/*
 * Reacts to layout changes of the activity root by hiding the fragment's manage-pictures button
 * when the window is much taller than the root view, and showing it otherwise.
 */
package com.caltano.activity.series;

import android.view.View;
import android.view.ViewTreeObserver;

//键盘弹出时隐藏图片管理按钮
final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final SeriesEditFragment fragment;
	private final View rootView;
	KeyboardLayoutListener(SeriesEditFragment f, final View pRootView){
		this.fragment = f;
		this.rootView = pRootView;
	}
	@Override
	public final void onGlobalLayout() {
		if (fragment.manageButton == null) {
			return;
		}
		
		// Retried on every layout while the cached height is still not positive.
		if (fragment.actionBarHeight <= 0) {
			fragment.actionBarHeight = fragment.getActivity().getActionBar()
					.getHeight();
		}
		
		final int heightDiff = rootView.getRootView().getHeight()
				- rootView.getHeight();
		
		// E.g. a window of 1920, a view of 1000 and a bar of 168 give a gap of 920, above 268, so
		// the button is hidden.
		if (heightDiff > fragment.actionBarHeight + 100) {
			fragment.manageButton.setVisibility(View.GONE);
		} else {
			fragment.manageButton.setVisibility(View.VISIBLE);
		}
	}
}
