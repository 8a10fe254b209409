/*
 * Reverse-geocodes a location off the main thread and then applies GPS parameters to the
 * fragment's camera. doInBackground geocodes the first location passed in only when it exactly
 * equals the one stored in AppSettings, stores the address there and returns true. onPostExecute,
 * on the main thread, then calls applyGpsParameters with fragment.camera, logging any
 * RuntimeException instead of letting it propagate.
 */
package com.caltano.fragment.post;

import android.content.Context;
import android.hardware.Camera;
import android.location.Location;
import android.location.Address;
import android.os.AsyncTask;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.util.LocationUtils;
import com.caltano.util.LogUtils;

final class GpsLocationTask extends AsyncTask {

    final CameraFragment fragment;

    GpsLocationTask(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast needs the argument array itself to be a Location[]; an Object[] that merely
        // holds a Location fails here.
        Location[] locations = (Location[]) objects;
        AppSettings settings = AppSettings.getInstance();
        Location location = settings.getLocation();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        Location shareLocation = locations[0];
        double shareLatitude = shareLocation.getLatitude();
        double shareLongitude = shareLocation.getLongitude();

        Boolean completed = false;
        // Double.compare means exact equality, so a stored location that differs even slightly
        // skips geocoding and returns false.
        if (Double.compare(shareLatitude, latitude) == 0
                && Double.compare(shareLongitude, longitude) == 0) {

            Context context = App.getContext();
            Address address = LocationUtils.reverseGeocode(context, shareLatitude, shareLongitude);
            settings.setAddress(address);
            completed = true;
        }
        return completed;
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean completed = (Boolean) result;
        if (completed) {
            try
            {
                Camera camera = fragment.camera;
                fragment.applyGpsParameters(camera);
            }
            catch (RuntimeException e) {
                LogUtils.logErrorMessage(CameraFragment.TAG, "set camera gps parameters in AsyncTask : " + e.getMessage());
            }
        }
    }
}
