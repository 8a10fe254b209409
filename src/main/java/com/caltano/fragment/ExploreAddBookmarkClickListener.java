/*
 * Click handler that forwards any click to ExploreFragment.onAddBookmarkClick; the clicked view is
 * not used.
 */
package com.caltano.fragment;

import android.view.View;

final class ExploreAddBookmarkClickListener implements View.OnClickListener {
  ExploreAddBookmarkClickListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }

  final ExploreFragment fragment;

  @Override
  public final void onClick(View view) {
    this.fragment.onAddBookmarkClick();
  }
}
