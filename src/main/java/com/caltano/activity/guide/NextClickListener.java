/*
 * Skip-button handler: it animates the pager to the last page, which is the adapter count minus
 * one, so index 5 in the first guide.
 */
package com.caltano.activity.guide;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    final GuidePagerActivity activity;
    NextClickListener(final GuidePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.mViewPager.setCurrentItem(activity.mAdapter.getCount() - 1, true);
    }
}
