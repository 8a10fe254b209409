/*
 * Supplies one GuideFragment per page from two parallel resource-id arrays. The first-run guide
 * shows all six pages; otherwise the count drops by one so the final page is left out. Each
 * fragment is told whether it is the last page shown.
 */
package com.caltano.activity.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caltano.R;

public final class GuidePagerAdapter extends FragmentPagerAdapter {
    private static int[] imageResIds = new int[] {
        R.drawable.ic_guide_welcome,
        R.drawable.ic_guide_step1,
        R.drawable.ic_guide_step2,
        R.drawable.ic_guide_step3,
        R.drawable.ic_guide_step4, 
        R.drawable.ic_guide_step5
    };

    private static int[] descResIds = new int[] {
        R.string.s_guide_welcome,
        R.string.s_guide_step1,
        R.string.s_guide_step2,
        R.string.s_guide_step3,
        R.string.s_guide_step4,
        R.string.s_guide_step5
    };

    /**
     * The count is taken from imageResIds, so descResIds must stay the same length.
     */
    private static int pageCount = imageResIds.length;
    private boolean firstGuide = true;

    public GuidePagerAdapter(FragmentManager fm, boolean firstGuide) {
        super(fm);
        this.firstGuide = firstGuide;
    }

    @Override
    public final int getCount() {
        // For example, the first guide has 6 pages and any other guide has 5.
        return (firstGuide ? pageCount : pageCount - 1);
    }

    @Override
    public final Fragment getItem(int position) {
        if (position < 0 || position >= pageCount) {
            return null;
        }

        // lastPage is true at position 5 in the first guide and at position 4 otherwise.
        return new GuideFragment(imageResIds[position], descResIds[position], position == getCount() - 1, firstGuide);
    }
}
