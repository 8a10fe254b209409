/*
 * Supplies the home screen's pages. The tab count and titles come from a string-array resource,
 * and positions 0 to 3 map to explore, home, topic and event fragments, each created on first
 * request and then reused.
 */
package com.caltano.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caltano.R;
import com.caltano.fragment.EventFragment;
import com.caltano.fragment.ExploreFragment;
import com.caltano.fragment.HomeFragment;
import com.caltano.fragment.TopicFragment;

public final class HomePagerAdapter extends FragmentPagerAdapter {

	private HomeFragment homeFragment = null;
	private ExploreFragment exploreFragment = null;
	private EventFragment eventFragment = null;
	private TopicFragment topicFragment = null;

	private String[] titles = null;

	public HomePagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		titles = context.getResources().getStringArray(R.array.home_tabs);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Any position above 3 falls to default and returns null, so the tab array must not list
		// more than four entries.
		switch (position) {
		case 0:
			if (null == exploreFragment) {
				exploreFragment = new ExploreFragment();
			}
			fragment = exploreFragment;
			break;
		case 1:
			if (null == homeFragment) {
				homeFragment = new HomeFragment();
			}
			fragment = homeFragment;
			break;
		case 2:
			if (null == topicFragment) {
				topicFragment = new TopicFragment();
			}
			fragment = topicFragment;
			break;
		case 3:
			if (null == eventFragment) {
				eventFragment = new EventFragment();
			}
			fragment = eventFragment;
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index in range; with 4 titles, position 5 returns titles[1].
		return titles[position % titles.length];
	}

}
