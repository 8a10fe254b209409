/*
 * Reacts the same way to the panel expanding or collapsing: hides the explore switch keyboard and,
 * if a bookmark range is being selected, cancels adding the bookmark.
 */
package com.caltano.fragment;

import com.caltano.view.widget.slidingup.SlidingPanelListener;

final class ExploreSlidingPanelListener implements SlidingPanelListener {
  ExploreSlidingPanelListener(ExploreFragment fragment) {
      this.fragment = fragment;
    }
  
    final ExploreFragment fragment;

    @Override
    public final void onPanelExpanded() {
        this.fragment.mExploreSwitch.hideKeyboard();
        if(this.fragment.isSelectingRange())
          this.fragment.cancelAddBookmark();
    }

    @Override
    public final void onPanelCollapsed() {
      this.fragment.mExploreSwitch.hideKeyboard();
      if(this.fragment.isSelectingRange()) {
        this.fragment.cancelAddBookmark();
      }
    }
}
