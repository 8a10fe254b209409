// Stand-in for Google Maps Android API v2's com.google.android.gms.maps.CameraUpdate (2014 Play services; not served):
// a camera move made by CameraUpdateFactory - to a target at a zoom level, or so that bounds fill the view less a
// padding (which needs the view's size).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
        mBounds = null;
        mPadding = 0;
    }

    CameraUpdate(LatLngBounds bounds, int padding) {
        mTarget = null;
        mZoom = 0;
        mBounds = bounds;
        mPadding = padding;
    }

    /** The camera position after this move, for a view of the given size. */
    CameraPosition apply(int width, int height, float density) {
        if (mBounds == null) {
            return CameraPosition.fromLatLngZoom(mTarget, GoogleMap.clampZoom(mZoom));
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        }
        double south = Projection.toY(mBounds.southwest.latitude);
        double north = Projection.toY(mBounds.northeast.latitude);
        double west = Projection.toX(mBounds.southwest.longitude);
        double east = Projection.toX(mBounds.northeast.longitude);
        // Bounds whose south-west longitude is east of the north-east one cross the 180th meridian.
        if (east < west) east += 1.0;

        double usableWidth = Math.max(1, width - 2 * mPadding);
        double usableHeight = Math.max(1, height - 2 * mPadding);
        double worldAtZoom0 = Projection.worldSize(0, density);
        double scale = Math.min(usableWidth / ((east - west) * worldAtZoom0),
                usableHeight / ((south - north) * worldAtZoom0));
        float zoom = (float) (Math.log(scale) / Math.log(2));

        LatLng target = new LatLng(Projection.toLatitude((north + south) / 2),
                Projection.toLongitude((west + east) / 2));
        return CameraPosition.fromLatLngZoom(target, GoogleMap.clampZoom(zoom));
    }
}
