package com.caltano.fragment.detail;

import android.app.ActionBar;
import android.view.animation.Animation;

/**
 * Set on the entering animation of a DraggableFragment: once the fragment covers the screen, the
 * activity's action bar is hidden (the fragment has its own), as onDragPositionChanged does when
 * the drag view comes to rest expanded.
 */
final class ActionBarHideListener implements Animation.AnimationListener {
	private final DraggableFragment fragment;

	ActionBarHideListener(DraggableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (fragment.getActivity() != null) {
			ActionBar actionBar = fragment.getActivity().getActionBar();
			if (actionBar != null && fragment.actionBarVisible) {
				actionBar.hide();
				fragment.actionBarVisible = false;
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
