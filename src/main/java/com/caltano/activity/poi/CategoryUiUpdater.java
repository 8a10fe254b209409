/*
 * Runs on the UI thread and ends the activity's pull-to-refresh when the handler's ready flag is
 * 1.
 */
package com.caltano.activity.poi;

final class CategoryUiUpdater implements Runnable {
	final CategoryResponseHandler outer;

	CategoryUiUpdater(CategoryResponseHandler handler) {
		this.outer = handler;
	}

	@Override
	public final void run() {
		if (outer.ready == 1) {
			outer.activity.pullToRefreshLayout.setRefreshComplete();
		}
	}
}
