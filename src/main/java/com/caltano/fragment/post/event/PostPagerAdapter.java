/*
 * Supplies the tabs of the picture picker: a page grid at position 0, the recent grid at 1 and the
 * favorited grid at 2. Each is created on first request and kept in a field so that
 * refreshFragments can reach it. Tab titles come from a string array resource.
 */
package com.caltano.fragment.post.event;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caltano.R;
import com.caltano.fragment.post.PostSelectPicturesGridFragment;

public final class PostPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Cached instances that later getItem calls for the same position reuse.
	 */
	private PostSelectPicturesGridFragment pageFragment = null;
	private FavoritedFragment favoritedFragment = null;
	private RecentFragment recentFragment = null;
	private String[] titles = null;

	public PostPagerAdapter(final Context context, final FragmentManager fm) {
		super(fm);
		this.titles = context.getResources().getStringArray(
				R.array.tab_headers_selectpicture);
	}

	/**
	 * Redraws whichever of the two cursor-backed tabs have been created; the page grid is not
	 * touched.
	 */
	public void refreshFragments() {
		if (this.recentFragment != null)
			this.recentFragment.refreshAdapter();

		if (this.favoritedFragment != null)
			this.favoritedFragment.refreshAdapter();
	}

	@Override
	public int getCount() {
		// The tab count follows the length of the titles array.
		return titles.length;
	}

	@Override
	public Fragment getItem(final int position) {
		Fragment result = null;
		switch (position) {
		case 0:
			if (this.pageFragment == null) {
				this.pageFragment = new PostSelectPicturesGridFragment();
				final Bundle args = new Bundle();
				args.putBoolean("IS_VIEW_PAGE", true);
				this.pageFragment.setArguments(args);
			}
			result = this.pageFragment;
			break;
		case 1:
			if (this.recentFragment == null)
				this.recentFragment = new RecentFragment();
			result = this.recentFragment;
			break;
		case 2:
			if (this.favoritedFragment == null)
				this.favoritedFragment = new FavoritedFragment();
			result = this.favoritedFragment;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		// The modulo keeps the index inside the array; e.g. position 4 with 3 titles reads title
		// 1.
		final int realPosition = position % this.titles.length; 
		return this.titles[realPosition];
	}
}
