// Stand-in for Google Maps Android API v2's com.google.android.gms.maps.Projection (2014 Play services; not served):
// maps the map view onto the earth for one camera position, in Web Mercator - at zoom z the world is
// 256 dp * 2^z wide and high, x runs with longitude and y with the Mercator ordinate of latitude.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    /** The latitude whose Mercator ordinate is the world's top edge. */
    static final double MAX_LATITUDE = 85.0511287798066;

    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;
    private final float mDensity;

    Projection(CameraPosition camera, int width, int height, float density) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
        mDensity = density;
    }

    /** The bounds of what a view of this size shows around the camera target; a point while the view has no size. */
    public VisibleRegion getVisibleRegion() {
        double world = worldSize(mCamera.zoom, mDensity);
        double halfWidth = mWidth / 2.0 / world;
        double halfHeight = mHeight / 2.0 / world;
        double x = toX(mCamera.target.longitude);
        double y = toY(mCamera.target.latitude);

        double west;
        double east;
        if (halfWidth * 2 >= 1) {
            // The view is wider than the world: every longitude shows.
            west = -180.0;
            east = Math.nextDown(180.0);
        } else {
            west = toLongitude(x - halfWidth);
            east = toLongitude(x + halfWidth);
        }
        double north = toLatitude(Math.max(0.0, y - halfHeight));
        double south = toLatitude(Math.min(1.0, y + halfHeight));
        return new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }

    /** World width and height in pixels at a zoom level. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** Longitude to x in [0, 1), west to east. */
    static double toX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to y in [0, 1], north to south. */
    static double toY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    static double toLongitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double toLatitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
