/*
 * Background task that reverse geocodes a coordinate pair and stores the resulting Address in
 * AppSettings, where PhotoSaveCallback later reads it for a photo's address fields.
 */
package com.caltano.fragment.explore;

import android.location.Address;
import android.os.AsyncTask;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.util.LocationUtils;

final class ReverseGeocodeTask extends AsyncTask<Double, Integer, Object> {
    final BaseMapFragment fragment;

    ReverseGeocodeTask(BaseMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Double... coordinates) {
        // Expects latitude at index 0 and longitude at index 1; fewer than two arguments throw
        // ArrayIndexOutOfBoundsException.
        Address address = LocationUtils.reverseGeocode(App.getContext(),
                coordinates[0], coordinates[1]);
        AppSettings.getInstance().setAddress(address);

        // The result is published only through AppSettings, so the task's own return value is
        // always null.
        return null;
    }
}
