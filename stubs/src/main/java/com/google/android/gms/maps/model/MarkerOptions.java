// Stand-in for Google Maps Android API v2's com.google.android.gms.maps.model.MarkerOptions (2014 Play services; not
// served): what GoogleMap.addMarker makes a marker from - position, anchor point in the image and image. A marker
// starts visible.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
