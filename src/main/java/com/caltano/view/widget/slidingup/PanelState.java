package com.caltano.view.widget.slidingup;

/**
 * Resting positions of a SlidingUpPanelLayout's panel.
 */
public enum PanelState {
	/** Covers the whole layout. */
	EXPANDED,
	/** Covers the lower half of the layout. */
	ANCHORED,
	/** Only its drag view shows, at the bottom. */
	COLLAPSED
}
