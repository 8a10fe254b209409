/*
 * Toggles map markers: reads the map fragment's current marker visibility and calls hideMapMarkers
 * if they are shown, otherwise showMapMarkers.
 */
package com.caltano.fragment;

import android.view.View;

final class ExploreMarkersToggleClickListener implements View.OnClickListener {
  ExploreMarkersToggleClickListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }

  final ExploreFragment fragment;

  @Override
  public final void onClick(android.view.View view) {
    
    if(this.fragment.mMapFragment.isMarkersVisible()) {
      this.fragment.hideMapMarkers();
    } else {
      this.fragment.showMapMarkers();
    }
    
  }
}
