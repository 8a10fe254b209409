// Stand-in for Google Play services' com.google.android.gms.location.LocationListener (2014 API; not served):
// receives the fixes a LocationClient delivers.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
