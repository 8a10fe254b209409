/*
 * Background task that builds the registration request and sends it synchronously through
 * IPhotoApiClient. Responses go to RegisterCallback and errors go to FetchCallback. A false return
 * from the dispatcher leads to ResetButtonRunnable on the UI thread.
 */
package com.caltano.activity.guide;

import android.app.Activity;

import com.caltano.App;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.util.DeviceInfoCollector;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

final class FetchRunnable implements Runnable {
    final GuideFragment fragment;
    FetchRunnable(final GuideFragment fragment) {
        this.fragment = fragment;
    }

    // Requests an anonymous account from the server
    @Override
    public final void run() {
        ApiEventHandler dispatcher = new IPhotoApiClient();
        ApiRequest<String, JSONObject, JSONObject> request = new ApiRequest<String, JSONObject, JSONObject>(App.getContext());
        request.setApiPath("/FR");
        request.setRequestId(0);
        request.setSuccessListener(new RegisterCallback(fragment));
        request.setErrorListener(new FetchCallback(fragment));

        String country = DeviceInfoCollector.getCountry(null);
        // StringUtils.isNotBlank is false for null, empty or whitespace, so the body falls back to
        // an empty string and is never null.
        request.setBody(StringUtils.isNotBlank(country) ? country : StringUtils.EMPTY);

        // False means the request was not carried out; the button is reset and a network toast is
        // shown, but only if the fragment is still attached.
        if (!dispatcher.postFakeRegisterSync(request)) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ResetButtonRunnable(fragment));
            }
        }
    }
}
