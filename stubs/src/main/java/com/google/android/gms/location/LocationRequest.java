// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest (2014 API; not served): what a
// LocationClient asks for - accuracy priority, update interval and the distance below which no update is sent.
package com.google.android.gms.location;

public final class LocationRequest {
    /** Asks for the most accurate fixes (GPS as well as network). */
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    /** Asks for block-level accuracy (network). */
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    /** Asks for city-level accuracy (network). */
    public static final int PRIORITY_LOW_POWER = 104;
    /** Asks only for fixes other apps cause (passive). */
    public static final int PRIORITY_NO_POWER = 105;

    private int mPriority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long mInterval = 60 * 60 * 1000L;
    private long mFastestInterval = mInterval / 6;
    private float mSmallestDisplacement = 0f;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    /**
     * The fastest rate the listener accepts. LocationManager knows one minimum time only, so the client passes the
     * interval on and keeps this value with the request.
     */
    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        mSmallestDisplacement = meters;
        return this;
    }

    public int getPriority() {
        return mPriority;
    }

    public long getInterval() {
        return mInterval;
    }

    public long getFastestInterval() {
        return mFastestInterval;
    }

    public float getSmallestDisplacement() {
        return mSmallestDisplacement;
    }
}
