/*
 * Keeps ExploreFragment's menu buttons clickable only while the floating menu is expanded, and
 * ends the bookmark gallery's choice mode as soon as the menu starts to open or close.
 */
package com.caltano.fragment;

import com.caltano.view.widget.fab.FloatingMenuListener;

final class ExploreSeriesMenuListener implements FloatingMenuListener {
  ExploreSeriesMenuListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }

  final ExploreFragment fragment;
  @Override
  public final void onMenuExpanded() {
    this.fragment.setExploreButtonsClickable(true, true);
  }

  @Override
  public final void onMenuExpandStarted() {
    // The gallery can be null here, so both start events check it.
    if(this.fragment.mBookmarkGallery != null) {
      this.fragment.mBookmarkGallery.cancelChoiceMode();
    }
  }

  @Override
  public final void onMenuCollapsed() {
    this.fragment.setExploreButtonsClickable(false, true);
  }

  @Override
  public final void onMenuCollapseStarted() {
    if(this.fragment.mBookmarkGallery != null) {
      this.fragment.mBookmarkGallery.cancelChoiceMode();
    }
  }

}
