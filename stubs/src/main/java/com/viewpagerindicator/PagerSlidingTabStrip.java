/*
 * Stand-in for the PagerSlidingTabStrip fork com.viewpagerindicator.PagerSlidingTabStrip (fork not served),
 * built on the served com.astuetz.PagerSlidingTabStrip 1.0.1. The fork adds setViewPager(ViewPager, int),
 * which binds the pager and shows the given page, and an OnTabClickListener told of each tab tap.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    private ViewPager pager;

    private OnTabClickListener tabClickListener;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        super.setViewPager(pager);
    }

    /** Binds the pager like setViewPager(ViewPager) and then shows page {@code position}. */
    public void setViewPager(ViewPager pager, int position) {
        setViewPager(pager);
        pager.setCurrentItem(position, false);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /** Rebuilds the tabs (base class), then routes each tab's tap through {@link TabClick}. */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        ViewGroup tabsContainer = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setOnClickListener(new TabClick(i));
        }
    }

    private final class TabClick implements View.OnClickListener {

        private final int position;

        TabClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (tabClickListener != null) {
                tabClickListener.onTabClick(position, pager.getCurrentItem());
            }
            pager.setCurrentItem(position);
        }
    }
}
