package com.caltano.fragment.post;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.viewpagerindicator.PagerSlidingTabStrip;
import com.caltano.AppResources;
import com.caltano.R;
import com.caltano.fragment.post.event.PostPagerAdapter;

/**
 * Step 1 of the series and topic flows: tabs of local pictures, my posted pictures and my
 * favourited pictures, each selected on its own.
 */
public final class PostSelectFragment extends KeyboardAwareFragment {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    PostPagerAdapter pagerAdapter;

    @Override
    public void onKeyboardShown() {

    }

    @Override
    public void onKeyboardHidden() {

    }

    /**
     * Redraws the posted and favourited tabs, e.g. after the new topic's cover changed. Does
     * nothing before the pager is set up.
     */
    public void refreshPages() {
        if (pagerAdapter != null)
            pagerAdapter.refreshFragments();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        pagerAdapter = new PostPagerAdapter(getActivity(), getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // All three tabs stay alive, so their selections are not reloaded on every switch.
        viewPager.setOffscreenPageLimit(2);

        Typeface typeface = RobotoTypefaceManager.obtainTypeface(getActivity(), AppResources.maxCount);
        tabStrip.setTypeface(typeface, typeface.getStyle());
        tabStrip.setViewPager(viewPager, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post_select_picture,
                container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pager_tabs);
        return rootView;
    }
}
