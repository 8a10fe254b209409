// Stand-in for Google Maps Android API v2's com.google.android.gms.maps.UiSettings (2014 Play services; not served):
// which gestures and on-map controls a GoogleMap offers. The stand-in map takes no gestures, so it only keeps them;
// the my-location button setting decides whether GoogleMap takes a button tap.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mRotateGesturesEnabled = true;
    private boolean mZoomControlsEnabled = true;
    private boolean mZoomGesturesEnabled = true;
    private boolean mCompassEnabled = true;
    private boolean mTiltGesturesEnabled = true;
    private boolean mScrollGesturesEnabled = true;
    private boolean mMyLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }
}
