/*
 * Supplies the tabs of the topic picker. The tab count and titles come from a string-array
 * resource. getItem builds one fragment for each of positions 0, 1 and 2 the first time it is
 * asked, then returns that same instance on later calls.
 */
package com.caltano.fragment.post.topic;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caltano.R;

public final class PostPagerAdapter extends FragmentPagerAdapter {
    private PostSelectTopicPostedFragment pictureFragment = null;
    private TopicAllFragment topicAllFragment = null;
    private TopicSearchFragment searchFragment = null;
    /**
     * Loaded once in the constructor; getCount and getPageTitle both read it.
     */
    private String[] titles = null;
    
    public PostPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.post_topic_select_tabs);
    }

    @Override public int getCount() {
        return titles.length;
    }

    /**
     * A position outside 0 to 2 falls through the switch and returns null, so the resource array
     * must not list more tabs than the cases here.
     */
    @Override public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
	        case 0:
	        	if (pictureFragment == null) {
	        		pictureFragment = new PostSelectTopicPostedFragment();
	        	}
	        	fragment = pictureFragment;
	        	break;
	        case 1:
	        	if (topicAllFragment == null) {
	        		topicAllFragment = new TopicAllFragment();
	        	}
	        	fragment = topicAllFragment;
	        	break;
	        case 2:
	        	if (searchFragment == null) {
	        		searchFragment = new TopicSearchFragment();
	        	}
	        	fragment = searchFragment;
	        	break;
        }
        return fragment;
    }

    @Override public CharSequence getPageTitle(int position) {
        // The modulo wraps the index; with a three-entry array, position 4 gives title index 1.
        return titles[position % titles.length];
    }
}
