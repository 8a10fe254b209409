/*
 * Tab click handler that, when the already-current tab is tapped again and its page is a
 * TopicBaseFragment, scrolls that page's list to the top.
 */
package com.caltano.fragment.post;

import android.support.v4.app.Fragment;

import com.caltano.fragment.post.topic.PostPagerAdapter;
import com.caltano.fragment.post.topic.TopicBaseFragment;
import com.caltano.util.ListScrollHelper;

final class TabPageChangeListener implements com.viewpagerindicator.OnTabClickListener {

    final PostTabsFragment owner;

    TabPageChangeListener(PostTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabClick(int oldPosition, int newPosition) {
        // Taps that change the tab do nothing in this listener.
        if (oldPosition == newPosition) {
            PostPagerAdapter pagerAdapter = owner.pagerAdapter;
            Fragment fragment = pagerAdapter.getItem(oldPosition);

            if (fragment instanceof TopicBaseFragment) {
                TopicBaseFragment topicFragment = (TopicBaseFragment)fragment;
                ListScrollHelper.scrollListToTop(topicFragment.getListView());
            }
        }
    }
}
