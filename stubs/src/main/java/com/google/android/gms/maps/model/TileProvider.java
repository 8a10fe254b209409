// Stand-in for Google Maps Android API v2's com.google.android.gms.maps.model.TileProvider (2014 Play services; not
// served): gives the tile image for tile x, y at a zoom level. Implemented by android-maps-utils' HeatmapTileProvider.
package com.google.android.gms.maps.model;

public interface TileProvider {
    /** Answer for a tile that has no image. */
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
