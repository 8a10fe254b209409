/*
 * Tab click handler for the main pager. Clicking the tab of the page already shown scrolls that
 * page's card list to the top. Clicking any other tab does nothing in this listener.
 */
package com.caltano.activity;

import android.support.v4.app.Fragment;

import com.caltano.util.ListScrollHelper;
import com.caltano.fragment.BaseCardListFragment;

final class FragmentPageSelectedListener implements com.viewpagerindicator.OnTabClickListener {
	final MainActivity activity;
	
	FragmentPageSelectedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabClick(int page, int currentPage) {
		// Only a reselect of the current page acts. For example, a click on page 2 while page 2 is
		// shown scrolls its list.
		if (page == currentPage) {
			Fragment f = this.activity.pagerAdapter.getItem(page);
			
			// Pages that are not BaseCardListFragment ignore the reselect.
			if (f instanceof BaseCardListFragment) {
				ListScrollHelper.scrollListToTop(((BaseCardListFragment) f)
						.getCardListView());
			}
		}
	}
}
