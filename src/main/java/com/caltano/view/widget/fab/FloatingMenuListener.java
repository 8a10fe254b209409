package com.caltano.view.widget.fab;

/**
 * Told by FloatingActionsMenu when its expand or collapse animation starts and when it has ended.
 */
public interface FloatingMenuListener {

	void onMenuExpandStarted();

	void onMenuExpanded();

	void onMenuCollapseStarted();

	void onMenuCollapsed();
}
