// Stand-in for Google Maps Android API v2's com.google.android.gms.maps.model.Marker (2014 Play services; not
// served): a marker a GoogleMap keeps - position, image and visibility. remove() takes it off its map.
// Markers are equal only to themselves.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> mMapMarkers;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private boolean mVisible = true;

    /** Made by GoogleMap.addMarker, which passes the collection of markers on the map. */
    public Marker(Collection<Marker> mapMarkers, MarkerOptions options) {
        mMapMarkers = mapMarkers;
        mPosition = options.position;
        mIcon = options.icon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    /** Stand-in only (the map would draw it): the image the marker shows; null for the default pin. */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void remove() {
        mMapMarkers.remove(this);
    }
}
