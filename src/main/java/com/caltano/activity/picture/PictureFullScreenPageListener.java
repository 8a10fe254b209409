/*
 * Forwards page selections from PictureFullScreenActivity's pager to its updateInfo, ignoring
 * scroll events.
 */
package com.caltano.activity.picture;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PictureFullScreenPageListener implements OnPageChangeListener {
    final PictureFullScreenActivity activity;

    PictureFullScreenPageListener(PictureFullScreenActivity activity) {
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
        // The bounds check keeps updateInfo from indexing past the pictures list when the pager
        // reports a position it does not hold.
        if (position >= 0 && position < activity.pictures.size()) {
            activity.updateInfo(position);
        }
    }
}
