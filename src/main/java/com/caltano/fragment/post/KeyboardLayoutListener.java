/*
 * Runs on each global layout of the watched view and judges from its height whether the soft
 * keyboard is open, then hides or restores the fragment's bottom bar and calls the matching
 * fragment callback.
 */
package com.caltano.fragment.post;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * layout listener for keyboard changing
 */
final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final KeyboardAwareFragment fragment;
	
	private final View view;

	KeyboardLayoutListener(KeyboardAwareFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final void onGlobalLayout() {
		// Heights are in pixels: a 1920 root with a 1200-high view gives 720, which counts as
		// shown. The callbacks fire on every layout pass, not only when the state flips.
		int heightDiff = view.getRootView().getHeight() - view.getHeight();
		if (heightDiff > 100) { // a large gap is taken as the soft keyboard being open
			if (fragment.bottomBar != null) {
				fragment.bottomBar.setVisibility(View.GONE);
				fragment.bottomBar.setClickable(false);
			}
			
			fragment.onKeyboardShown();
		} else {
			if (fragment.bottomBar != null) {
				fragment.bottomBar.setVisibility(View.VISIBLE);
				fragment.bottomBar.setClickable(true);
			}
			
			fragment.onKeyboardHidden();
		}
	}

}
