/*
 * Forwards each page selection of PictureFullViewActivity's gallery pager to updateInfo, so the
 * text views and menu follow the shown picture; scroll callbacks are ignored.
 */
package com.caltano.activity.picture;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PictureFullViewPageListener implements OnPageChangeListener {
    final PictureFullViewActivity activity;

    public PictureFullViewPageListener(PictureFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        activity.updateInfo(position);
    }
}
