/*
 * Background job that gathers the device details, fills a Profile with each value that is not
 * blank and posts it to the /FO path through the API client. On success the listener marks the
 * report synced in the settings; errors go to the common error listener. It is started by
 * DeviceInfoCollector.collectAsync.
 */
package com.caltano.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.payload.Profile;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.business.remote.IPhotoApiClient;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

final class DeviceInfoTask implements Runnable {

    @Override
    public final void run() {
        final String tag = "AndroidInfo";

        // The advertising id lookup must not run on the main thread, which is why this task runs
        // on its own thread.
        String advertisingId = DeviceInfoCollector.getAdvertisingId(App.getContext());
        String androidId = DeviceInfoCollector.getAndroidId(App.getContext());
        String model = DeviceInfoCollector.getModel();
        String osVersion = DeviceInfoCollector.getOsVersion();
        // Fetched once so the three telephony getters below share it; if this is null, each getter
        // tries the lookup again itself.
        TelephonyManager manager = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = DeviceInfoCollector.getImei(manager);
        String carrier = DeviceInfoCollector.getCarrier(manager);
        String country = DeviceInfoCollector.getCountry(manager);
        String language = DeviceInfoCollector.getLanguage();
        String referrer = AppSettings.getInstance().getReferrer();

        ApiEventHandler client = new IPhotoApiClient();

        ApiRequest<Profile, JSONObject, JSONObject> request = new ApiRequest<Profile, JSONObject, JSONObject>(
                App.getContext());

        request.setApiPath("/FO");

        request.setRequestId(Integer.valueOf(0));
        // The byte argument is ignored by this constructor; it only selects the non-private
        // overload.
        request.setSuccessListener(new DefaultTopicCallback((byte) 0));
        request.setErrorListener(new CommonErrorListener());

        Profile profile = new Profile();

        // Each value is logged and stored only when it is not blank, so a null from a failed
        // lookup leaves its Profile field unset. The Profile setters act as carriers: the
        // advertising id goes to subtitle, the android id to cover, the model to source, and so on
        // below.
        if (StringUtils.isNotBlank(advertisingId)) {
            LogUtils.logInfo(tag, "advertisingId = " + advertisingId);
            profile.setSubtitle(advertisingId);
        }

        if (StringUtils.isNotBlank(androidId)) {
            LogUtils.logInfo(tag, "androidId = " + androidId);
            profile.setCover(androidId);
        }

        if (StringUtils.isNotBlank(model)) {
            LogUtils.logInfo(tag, "model = " + model);
            profile.setSource(model);
        }

        if (StringUtils.isNotBlank(osVersion)) {
            LogUtils.logInfo(tag, "osVersion = " + osVersion);
            profile.setRegion(osVersion);
        }

        if (StringUtils.isNotBlank(imei)) {
            LogUtils.logInfo(tag, "imei = " + imei);
            profile.setTitle(imei);
        }

        if (StringUtils.isNotBlank(carrier)) {
            LogUtils.logInfo(tag, "carrier = " + carrier);
            profile.setAuthor(carrier);
        }

        if (StringUtils.isNotBlank(country)) {
            LogUtils.logInfo(tag, "country = " + country);
            profile.setLanguage(country);
        }

        if (StringUtils.isNotBlank(language)) {
            LogUtils.logInfo(tag, "language = " + language);
            profile.setGenre(language);
        }

        if (StringUtils.isNotBlank(referrer)) {
            LogUtils.logInfo(tag, "referrer = " + referrer);
            profile.setMood(referrer);
        }

        request.setBody(profile);

        // Sends the request from this background thread instead of from the UI thread.
        client.postFirstOpenSync(request);
    }
}
