// Stand-in for Google Maps Android API v2's com.google.android.gms.maps.model.Tile (2014 Play services; not served):
// an image tile (width, height and encoded image bytes). Named by android-maps-utils' heatmaps.
package com.google.android.gms.maps.model;

public final class Tile {
    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
