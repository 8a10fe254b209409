/*
 * Handles the Google Maps my-location button by calling the same onMyLocationClick as
 * ExploreMyLocationClickListener, before the map's own handling.
 */
package com.caltano.fragment;

import com.google.android.gms.maps.GoogleMap;

final class ExploreMyLocationButtonListener implements GoogleMap.OnMyLocationButtonClickListener {
  ExploreMyLocationButtonListener(ExploreFragment fragment) {
    this.fragment = fragment;
  }
  
  final ExploreFragment fragment;
  
  @Override
  public final boolean onMyLocationButtonClick() {
    this.fragment.onMyLocationClick();
    // False will auto move camera, true will Not
    return false;
  }

}
