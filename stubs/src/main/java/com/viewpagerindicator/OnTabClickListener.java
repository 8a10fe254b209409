/*
 * Stand-in for the PagerSlidingTabStrip fork's tab-tap listener (obfuscated as com.viewpagerindicator.f;
 * fork not served). Told of every tab tap before the pager moves: the tapped position and the page shown
 * at that moment, so equal values mean the current tab was tapped again.
 */
package com.viewpagerindicator;

public interface OnTabClickListener {

    void onTabClick(int position, int currentPosition);
}
