// Stand-in for Google Maps Android API v2's com.google.android.gms.maps.SupportMapFragment (2014 Play services, the
// getMap() era; not served): a support-library fragment whose view is a plain FrameLayout standing for the map view;
// getMap() gives the fragment's GoogleMap once onCreateView has run, null before.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        // A new view for the same fragment keeps the map's markers and camera.
        if (mMap == null) mMap = new GoogleMap(mapView);
        else mMap.setView(mapView);
        return mapView;
    }

    public final GoogleMap getMap() {
        return mMap;
    }
}
