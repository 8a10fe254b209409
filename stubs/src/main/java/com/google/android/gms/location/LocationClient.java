// Stand-in for Google Play services' com.google.android.gms.location.LocationClient (2014 fused location client,
// removed in Play services 6.5; not served): hands on to the platform's android.location.LocationManager - the last
// fix is the newer of the GPS and network providers' last known locations, and updates are requested from the
// providers that the request's priority calls for. connect() reports onConnected on the main looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationClient implements GooglePlayServicesClient {

    private final Context mContext;
    private final ConnectionCallbacks mConnectionCallbacks;
    private final OnConnectionFailedListener mConnectionFailedListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<LocationListener, android.location.LocationListener> mListeners =
            new HashMap<LocationListener, android.location.LocationListener>();

    private LocationManager mLocationManager;
    private boolean mConnecting;
    private boolean mConnected;

    public LocationClient(Context context, ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener connectionFailedListener) {
        mContext = context;
        mConnectionCallbacks = connectionCallbacks;
        mConnectionFailedListener = connectionFailedListener;
    }

    @Override
    public void connect() {
        if (mConnected || mConnecting) return;
        mConnecting = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // disconnect() before this ran cancels the connection.
                if (!mConnecting) return;
                mConnecting = false;
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                if (mLocationManager == null) {
                    mConnectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                    return;
                }
                mConnected = true;
                mConnectionCallbacks.onConnected(null);
            }
        });
    }

    @Override
    public void disconnect() {
        if (mLocationManager != null) {
            for (android.location.LocationListener platformListener : mListeners.values()) {
                mLocationManager.removeUpdates(platformListener);
            }
        }
        mListeners.clear();
        mConnecting = false;
        mConnected = false;
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public boolean isConnecting() {
        return mConnecting;
    }

    /** The newer of the GPS and network providers' last known fixes; null when neither has one. */
    public Location getLastLocation() {
        if (mLocationManager == null) return null;
        Location gps = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gps == null) return network;
        if (network == null) return gps;
        return network.getTime() > gps.getTime() ? network : gps;
    }

    /**
     * Asks LocationManager for updates on the main looper, at the request's interval and smallest displacement. A
     * listener that was registered before is moved to the new request.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
        if (mLocationManager == null) return;
        removeLocationUpdates(listener);
        android.location.LocationListener platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        mListeners.put(listener, platformListener);
        List<String> available = mLocationManager.getAllProviders();
        for (String provider : providersFor(request.getPriority())) {
            if (available.contains(provider)) {
                mLocationManager.requestLocationUpdates(provider, request.getInterval(),
                        request.getSmallestDisplacement(), platformListener, Looper.getMainLooper());
            }
        }
    }

    public void removeLocationUpdates(LocationListener listener) {
        android.location.LocationListener platformListener = mListeners.remove(listener);
        if (platformListener != null && mLocationManager != null) {
            mLocationManager.removeUpdates(platformListener);
        }
    }

    private static List<String> providersFor(int priority) {
        List<String> providers = new ArrayList<String>();
        switch (priority) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                providers.add(LocationManager.GPS_PROVIDER);
                providers.add(LocationManager.NETWORK_PROVIDER);
                break;
            case LocationRequest.PRIORITY_NO_POWER:
                providers.add(LocationManager.PASSIVE_PROVIDER);
                break;
            default:
                providers.add(LocationManager.NETWORK_PROVIDER);
                break;
        }
        return providers;
    }
}
