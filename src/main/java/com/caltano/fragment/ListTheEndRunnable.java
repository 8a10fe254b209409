/*
 * Sets the list footer to TheEnd, posted on the UI thread when a later page parses with no rows.
 */
package com.caltano.fragment;

import com.caltano.view.widget.footer.LoadState;

final class ListTheEndRunnable implements Runnable {
	ListTheEndRunnable(BaseCardListFragment fragment) {
		this.fragment = fragment;
	}

	final BaseCardListFragment fragment;

	@Override
	public final void run() {
		fragment.mCardListView.setFooterState(LoadState.TheEnd);
	}
}
