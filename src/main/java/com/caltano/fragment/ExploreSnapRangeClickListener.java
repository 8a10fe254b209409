/*
 * Click handler that forwards any click to ExploreFragment.snapBookmarkRange; the clicked view is
 * not used.
 */
package com.caltano.fragment;

import android.view.View;

final class ExploreSnapRangeClickListener implements View.OnClickListener {
  ExploreSnapRangeClickListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }

  final ExploreFragment fragment;

  @Override
  public final void onClick(View view) {
    this.fragment.snapBookmarkRange();
  }
}
