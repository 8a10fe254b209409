// Stand-in for Google Maps Android API v2's com.google.android.gms.maps.model.VisibleRegion (2014 Play services; not
// served): the part of the earth the map's view shows, as the smallest bounds holding it.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
