/*
 * Global-layout listener that hides the edit fragment's picture button and container while the
 * content view is much shorter than its root view, as happens when the soft keyboard is open, and
 * shows them again otherwise.
 */
package com.caltano.activity.topic;

import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public KeyboardVisibilityListener(TopicEditFragment fragment, View view) {
		host = fragment;
		contentView = view;
	}

	public final void onGlobalLayout() {
		if (host.pictureButton != null) {
			//get the height of the actionBar
			if (host.actionBarHeight <= 0) {
				// The action bar height is cached after the first read. While the bar reports 0,
				// it is read again on every layout.
				host.actionBarHeight = host.getActivity().getActionBar().getHeight();
			}
			
			// Example: a 96 px bar gives a threshold of 196. A 1920 px root with 1100 px of
			// content differs by 820, so the pictures are hidden.
			int instructionsMaxHeight = host.actionBarHeight + 100;
			int heightDiff = contentView.getRootView().getHeight()
					- contentView.getHeight();
			
			if (heightDiff > instructionsMaxHeight) {
				host.pictureButton.setVisibility(View.GONE);
				host.pictureContainer.setVisibility(View.GONE);
			} else {
				host.pictureButton.setVisibility(View.VISIBLE);
				host.pictureContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	final TopicEditFragment host;
	private final View contentView;
}
