/*
 * Steps through the bookmark-bar guide of ExploreFragment one click at a time, then dismisses it
 * for good through AppSettings.
 */
package com.caltano.fragment;

import android.view.View;

import com.caltano.AppSettings;

final class ExploreGuideNextClickListener implements View.OnClickListener {
  ExploreGuideNextClickListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }

  final ExploreFragment fragment;

  @Override
  public final void onClick(View v) {
    // With count 3, clicks move 0 to 1 (gallery scrolls to end), 1 to 2 (gallery scrolls to top),
    // and the third click dismisses; the text and icon arrays need mGuideCount entries.
    if (fragment.mGuideIndex >= 0 && fragment.mGuideIndex < fragment.mGuideCount - 1) {
      fragment.mGuideIndex ++;
      
      if (fragment.mGuideIndex == 1) {
        fragment.mBookmarkGallery.smoothScrollToEnd();
      } else if (fragment.mGuideIndex == 2) {
        fragment.mBookmarkGallery.smoothScrollToTop();
      }
      
      fragment.mGuideTextView.setText(fragment.mGuideTexts[fragment.mGuideIndex]);    
      fragment.mGuideTextView.setCompoundDrawablesWithIntrinsicBounds(fragment.mGuideIcons[fragment.mGuideIndex], 0, 0, 0);
    } else {
      
      AppSettings.getInstance().dismissGuideBookmarkBar();
      this.fragment.mGuideView.setVisibility(View.GONE);
      this.fragment.mGuideTextView.setVisibility(View.GONE);
    }
  }
}
