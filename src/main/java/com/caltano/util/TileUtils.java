package com.caltano.util;

public final class TileUtils {

    /**
     * Returns the Web Mercator tile {x, y} at the zoom, with row 0 at the top. Adding 20037508.34
     * m moves the origin to the map's south-west corner, so pixel counts are never negative.
     */
    public static int[] getTileXY(final double lat, final double lng, final int nZoom) {
        final int GLOBE_WIDTH = 256; // a constant in Google's map projection

        double[] loc = latlngToMeters(lat, lng);
        double mx = loc[0];
        double my = loc[1];

        // resolution (meters per pixel) for given zoom level (measured at
        // equator)
        double res = metersPerPixel(nZoom);

        // Round to whole pixels before computing the tile index
        int px = (int) Math.round((mx + 20037508.342789244) / res);
        int py = (int) Math.round((my + 20037508.342789244) / res);
        int tx = (int) roundTile((double) px / GLOBE_WIDTH);
        int ty = (int) roundTile((double) py / GLOBE_WIDTH);
        
        // Pixel y grows northward, so the row is flipped to count from the top.
        ty = (int) (Math.pow(2.0, nZoom) - 1.0 - ty);

        return new int[] { tx, ty };
    }

    /**
     * Equal to floor(num) for fractions, e.g. 2.5 gives 2. An exact boundary drops one tile, e.g.
     * 2.0 gives 1.
     */
    private static double roundTile(double num) {
        return Math.ceil(num - 1);
    }
    
    private static double metersPerPixel(int zoom) {
        // The earth's circumference over 256 px gives about 156543.03 m per pixel at zoom 0,
        // halved for each zoom level.
        double initialResolution = 2.0 * Math.PI * 6378137.0 / 256.0;
        double result = initialResolution / Math.pow(2.0, zoom);
        return result;
    }
    
    private static double[] latlngToMeters(double lat, double lng) {
        final double EARTH_RADIUS = 6378137.0; // WGS84 ellipsoidal model of Earth
        final double originShift = 2.0 * Math.PI * EARTH_RADIUS / 2.0;
     
        double mx = lng * originShift / 180.0;
        // Mercator y in degrees, scaled to meters on the next step.
        double my = Math.log(Math.tan((90 + lat) * Math.PI / 360.0)) / (Math.PI / 180.0);
     
        my = my * originShift / 180.0;
     
        return new double[] {mx, my};
    }

}
