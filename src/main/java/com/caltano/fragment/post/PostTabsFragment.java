/*
 * Hosts topic pages in a ViewPager with a sliding tab strip, and a bottom bar whose click asks
 * postHost to open topic creation. onCreateView finds the views; onActivityCreated then attaches
 * the pager adapter, tab strip and listeners. Activity results are passed on to the page currently
 * shown.
 */
package com.caltano.fragment.post;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.viewpagerindicator.PagerSlidingTabStrip;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.fragment.post.topic.PostPagerAdapter;

/**
 * A {@link android.support.v4.app.Fragment} subclass.
 *
 */
public final class PostTabsFragment extends KeyboardAwareFragment {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * Package-visible so TabPageChangeListener can look up the page behind a re-tapped tab.
     */
    PostPagerAdapter pagerAdapter;

    public PostTabsFragment() {
        super();
    }

    @Override
    public void onKeyboardShown() {

    }

    @Override
    public void onKeyboardHidden() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bottomBar.setOnClickListener(new CreateTopicClickListener(this));
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new PostPagerAdapter(getActivity(), getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs aren't
        // rebuilt when switched to.
        viewPager.setOffscreenPageLimit(2);

        // Obtains a Roboto typeface by the id AppResources.maxCount and applies it with that
        // typeface's own style.
        Typeface typeface = RobotoTypefaceManager.obtainTypeface(getActivity(), AppResources.maxCount);
        tabStrip.setTypeface(typeface, typeface.getStyle());
        // Links the strip to the pager starting on tab 0, before the tab click listener is set.
        tabStrip.setViewPager(viewPager, 0);
        tabStrip.setOnTabClickListener(new TabPageChangeListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the current page receives the result, and super is not called.
        Fragment currentPage = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (null != currentPage)
            currentPage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_post_tab,
                container, false);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        viewPager = (ViewPager)rootView.findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip)rootView.findViewById(R.id.pager_tabs);
        return rootView;
    }
}
