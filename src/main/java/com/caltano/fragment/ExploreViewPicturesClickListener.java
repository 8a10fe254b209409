/*
 * Click handler that forwards any click to ExploreFragment.onViewPicturesClick; the clicked view
 * is not used.
 */
package com.caltano.fragment;

import android.view.View;

final class ExploreViewPicturesClickListener implements View.OnClickListener {
  ExploreViewPicturesClickListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }

  final ExploreFragment fragment;

  @Override
  public final void onClick(View view) {
    this.fragment.onViewPicturesClick();
  }
}
