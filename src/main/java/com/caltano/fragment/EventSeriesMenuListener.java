/*
 * Ties the series floating menu to EventFragment: expanding hides the guide and makes the series
 * buttons clickable, collapsing makes them unclickable; the start events do nothing.
 */
package com.caltano.fragment;

import com.caltano.view.widget.fab.FloatingMenuListener;

final class EventSeriesMenuListener implements FloatingMenuListener {
	EventSeriesMenuListener(EventFragment fragment) {
		this.fragment = fragment;
	}

	final EventFragment fragment;

	@Override
	public final void onMenuExpanded() {
		fragment.hideGuideView();
		fragment.setSeriesButtonsClickable(true, true);
	}

	@Override
	public final void onMenuExpandStarted() {

		// Nothing to do
	}

	@Override
	public final void onMenuCollapsed() {
		fragment.setSeriesButtonsClickable(false, true);
	}

	@Override
	public final void onMenuCollapseStarted() {
		// Nothing to do
	}
}
