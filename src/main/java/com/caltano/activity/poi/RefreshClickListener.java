/*
 * Re-sends the country request for the host's current city when the fragment's progress view is
 * tapped.
 */
package com.caltano.activity.poi;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
	final PoiCategoryFragment fragment;
	
	RefreshClickListener(PoiCategoryFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		PoiCategoryFragment.fetchCategories(fragment.listener.getCity());
	}
}
