/*
 * Gathers device, carrier and locale details for a report; collectAsync runs DeviceInfoTask on a
 * new thread, and that task calls the getters below. Every getter catches any Throwable, prints
 * its stack trace and returns null instead of throwing, so each value may be null. The three
 * telephony getters accept a null manager and then fetch one from the app context themselves.
 */
package com.caltano.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.caltano.App;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public final class DeviceInfoCollector {

    /**
     * Starts a new plain thread on each call, so repeated calls send repeated reports.
     */
    public static void collectAsync() {
        new Thread(new DeviceInfoTask()).start();
    }

    public static String getAdvertisingId(Context context) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Null when the lookup threw or returned no info object.
        return adInfo != null ? adInfo.getId() : null;
    }

    public static String getAndroidId(Context context) {
        String event = null;
        try {
            event = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return event;
    }
    

    /**
     * A null manager is replaced by the app context's telephony service; if that is also null the
     * result is null.
     */
    public static String getImei(TelephonyManager manager) {

        if (manager == null) {
            manager = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        }

        String imei = null;

        try {
            if (manager != null) {
                imei = manager.getDeviceId();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return imei;
    }

    public static String getModel() {
        String model = null;
        try {
            model = Build.MODEL;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return model;
    }

    public static String getOsVersion() {
        String os = null;
        try {
            os = Build.VERSION.RELEASE;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return os;
    }

    /**
     * Prefers the SIM operator code when the SIM is ready and that code is not blank. Otherwise it
     * falls back to the network operator code, which may itself be blank; a ready SIM with a blank
     * operator therefore gives the network operator.
     */
    public static String getCarrier(TelephonyManager manager) {
        if (manager == null) {
            manager = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        }

        if (manager == null) {
            return null;
        }

        String carrier = null;
        
        try {
            if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                carrier = manager.getSimOperator();
            
                if (StringUtils.isNotBlank(carrier)) {
                    return carrier;
                }
            }

            // Reached when the SIM is not ready or its operator code is blank.
            carrier = manager.getNetworkOperator();
        } catch (Throwable e) {
            e.printStackTrace();
            // Discards any partial value, so a failure always yields null.
            carrier = null;
        }

        return carrier;
    }

    /**
     * Same SIM-then-network order as getCarrier, with a third fallback to the default locale's
     * country when the network value is blank too; no SIM and a blank network ISO on an en_US
     * default gives US.
     */
    public static String getCountry(TelephonyManager manager) {
        if (manager == null) {
            manager = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        }

        if (manager == null) {
            return null;
        }

        String country = null;

        try {
            if (TelephonyManager.SIM_STATE_READY == manager.getSimState()) {
                country = manager.getSimCountryIso();

                if (StringUtils.isNotBlank(country)) {
                    return country;
                }
            }
            
            country = manager.getNetworkCountryIso();

            if (StringUtils.isBlank(country)) {
                country = Locale.getDefault().getCountry();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            country = null;
        }

        return country;
    }

    /**
     * Language code of the JVM default locale, such as en.
     */
    public static String getLanguage() {
        String lang = null;
        try {
            lang = java.util.Locale.getDefault().getLanguage();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return lang;
    }
}
