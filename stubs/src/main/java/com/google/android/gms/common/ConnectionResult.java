// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (2014 API; the served
// play-services artifacts are newer and need the Play runtime): the outcome of a client connection that failed.
package com.google.android.gms.common;

public final class ConnectionResult {
    /** The service the client talks to is not on this device. */
    public static final int SERVICE_MISSING = 1;

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
