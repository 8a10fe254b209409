// Stand-in for Google Maps Android API v2's com.google.android.gms.maps.model.CameraPosition (2014 Play services; not
// served): where the map's camera looks (target) and how close (zoom level; the world is 256 dp wide at zoom 0 and
// doubles with each level).
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
