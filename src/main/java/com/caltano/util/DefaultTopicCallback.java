/*
 * Success listener for the first-open device report: after the base listener handles the response,
 * it marks the device info as synced in the app settings.
 */
package com.caltano.util;

import com.caltano.AppSettings;
import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

final class DefaultTopicCallback extends EmptyResultListener {

    private DefaultTopicCallback() {}

    DefaultTopicCallback(byte ignored) {
        this();
    }

    @Override
    public final void onResponse(JSONObject result) {
        super.onResponse(result);
        AppSettings.getInstance().syncAndroidInfoLocalMark();
    }
}
