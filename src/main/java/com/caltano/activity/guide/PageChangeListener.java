/*
 * Hides the skip button while the last page is selected and shows it on every other page. It is
 * attached only in the first-run guide, and its scroll callbacks do nothing.
 */
package com.caltano.activity.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GuidePagerActivity activity;
    PageChangeListener(final GuidePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // With 6 pages, selecting position 5 hides the button and going back to 4 shows it again.
        if (position == activity.mAdapter.getCount() - 1) {
            activity.mGuideButton.setVisibility(View.GONE);
        } else {
            activity.mGuideButton.setVisibility(View.VISIBLE);
        }
    }
}
