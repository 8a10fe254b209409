package com.caltano.view.widget.slidingup;

/**
 * Told when a SlidingUpPanelLayout's panel comes to rest expanded or collapsed.
 */
public interface SlidingPanelListener {

	public void onPanelExpanded();

	public void onPanelCollapsed();
}
