// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesClient (2014 API, removed in
// Play services 6.5; not served): a client that connects to a service and reports the outcome to its callbacks.
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

    void connect();

    void disconnect();

    boolean isConnected();

    boolean isConnecting();

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
