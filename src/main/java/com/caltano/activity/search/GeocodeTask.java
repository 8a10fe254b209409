/*
 * Runs a Geocoder lookup off the UI thread for SearchActivity and turns the matches into clickable
 * address cards. doInBackground returns up to the AppSettings limit of addresses for the query
 * string. onPostExecute then dismisses the activity's progress dialog and either shows a toast or
 * rebuilds the activity's adapter.
 */
package com.caltano.activity.search;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.Toast;

import com.caltano.AppSettings;
import com.caltano.R;
import com.caltano.util.LogUtils;
import com.caltano.view.card.AddressCard;

import java.io.IOException;
import java.util.List;

final class GeocodeTask extends AsyncTask {
    final SearchActivity activity;

    GeocodeTask(SearchActivity activity) {
        this.activity = activity;
    }

    private List<Address> geocode(String... strArr) {
        List<Address> list = null;
        Geocoder geocoder = new Geocoder(this.activity.getBaseContext());
        try {
            // An IOException yields null, which onPostExecute treats the same as no match.
            list = geocoder.getFromLocationName(strArr[0], AppSettings.getInstance().getMaxAddressSearchResult());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return geocode((String[]) objArr);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        if (list == null || list.size() == 0) {
            Toast.makeText(this.activity.getBaseContext(), R.string.msg_no_address_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // Old results are cleared only once there is a match, so a failed search keeps them on
        // screen.
        this.activity.adapter.clear();
        for (int i = 0; i < list.size(); i++) {
            Address address = (Address) list.get(i);
            LogUtils.logInfo(SearchActivity.TAG, address.toString());
            // Addresses lacking either coordinate are logged but skipped; if none has both, the
            // list ends empty and no toast is shown.
            if (address.hasLatitude() && address.hasLongitude()) {
                AddressCard addressCard = new AddressCard(this.activity.getBaseContext(), address);
                addressCard.setOnClickListener(this.activity);
                this.activity.adapter.add(addressCard);
            }
        }
    }
}
