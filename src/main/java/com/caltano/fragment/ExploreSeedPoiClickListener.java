/*
 * Click handler that forwards any click to ExploreFragment.onSeedPOIClick; the clicked view is not
 * used.
 */
package com.caltano.fragment;

import android.view.View;

final class ExploreSeedPoiClickListener implements View.OnClickListener {
  ExploreSeedPoiClickListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }

  final ExploreFragment fragment;

  @Override
  public final void onClick(View view) {
    this.fragment.onSeedPOIClick();
  }
}
