/*
 * Click handler for a plain view that calls ExploreFragment.onMyLocationClick, as the map's
 * location button does.
 */
package com.caltano.fragment;

import android.view.View;

final class ExploreMyLocationClickListener implements View.OnClickListener {
  ExploreMyLocationClickListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }

  final ExploreFragment fragment;

  @Override
  public final void onClick(View view) {
    this.fragment.onMyLocationClick();
  }
}
