// Stand-in for Google Maps Android API v2's com.google.android.gms.maps.model.BitmapDescriptor (2014 Play services;
// not served): the image a marker shows, either a bitmap or a drawable resource id.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap mBitmap;
    private final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    /** Stand-in only (the map would draw it): the bitmap, or null for a resource image. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** Stand-in only (the map would draw it): the drawable resource id, or 0 for a bitmap image. */
    public int getResourceId() {
        return mResourceId;
    }
}
