/*
 * Click handler that forwards any click to ExploreFragment.cancelAddBookmark, the same call the
 * sliding panel listener makes.
 */
package com.caltano.fragment;

import android.view.View;

final class ExploreCancelBookmarkClickListener implements View.OnClickListener {
  ExploreCancelBookmarkClickListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }

  final ExploreFragment fragment;
  
  @Override
  public final void onClick(View view) {
    this.fragment.cancelAddBookmark();
  }
}
