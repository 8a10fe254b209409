/*
 * Builds a signed request carrying device headers. The constructor assembles a header map from the
 * last known location, an address key, a device value from AppSettings, two timestamps and fixed
 * version values. It merges the caller's headers over these and hands the map, the listener and
 * the body to AuthenticatedRequest. The base class then adds the signature headers when the queue
 * asks for them.
 */
package com.caltano.business.request.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.request.ErrorCallback;
import com.caltano.business.request.signer.RequestSigner;
import com.caltano.util.LocationUtils;
import com.caltano.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public final class DeviceJsonRequest extends AuthenticatedRequest {

    public DeviceJsonRequest(int method, String url, JSONObject body, Map<String, String> headers,
            Response.Listener<JSONObject> listener, ErrorCallback<JSONObject> requestError) {
        super(method, url, requestError);

        try {
            // ConcurrentHashMap rejects null keys and values, so every value put here, including
            // the caller's headers, must be non-null.
            Map<String, String> KEY_HEADERS = new ConcurrentHashMap<String, String>();
            String location = LocationUtils.getLastLatLngString(App.getContext());
            App.getContext();
            String address = LocationUtils.getAddressKey();
            String timestamp = RequestSigner.getTimestamp();
            String submit = String.valueOf(System.currentTimeMillis());
            KEY_HEADERS.put("Content-Type", "text/plain");
            KEY_HEADERS.put("Content-Md5", "");
            if (StringUtils.isNotBlank(location)) {
                KEY_HEADERS.put("x-wiw-l", location);
            }
            if (StringUtils.isNotBlank(address)) {
                // The address key is sent as the Base64 form of its UTF-8 bytes, which keeps
                // non-ASCII text within plain header characters.
                byte[] locat_0 = address.getBytes("UTF-8");
                KEY_HEADERS.put("x-wiw-a", new String(Base64.encodeBase64(locat_0), "UTF-8"));
            }
            // === BEGIN httpheader Dev =====
            String x = AppSettings.getInstance(App.getContext()).getDev();
            LogUtils.logDebug("AsyncHeader:headerDev", x);
            if (StringUtils.isNotBlank(x)) {
                KEY_HEADERS.put("x-wiw-d", x);
                LogUtils.logDebug("AsyncHeader:HeaderDev Setted:", x);
            }
            // === END httpheader Dev =======

            KEY_HEADERS.put("Date", timestamp);
            // x-wiw-t is the current time in epoch milliseconds, while Date uses the signer's
            // timestamp format.
            KEY_HEADERS.put("x-wiw-t", submit);
            KEY_HEADERS.put("Version", "1.5.0");
            KEY_HEADERS.put("ApiVersion", "3");
            // Caller headers are merged last, so they override defaults of the same name, such as
            // Content-Type.
            if (MapUtils.isNotEmpty(headers)) {
                KEY_HEADERS.putAll(headers);
            }

            super.setHeaders(KEY_HEADERS);
            super.setListener(listener);
            if (body != null) {
                super.setBody(body.toString());
            }

            super.disableCache();
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the rest of the setup is skipped, so headers, listener and body
            // stay unset, and the error callback is called directly.
            LogUtils.logErrorMessage(new StringBuilder(String.valueOf(method)).append(" ").append(url).toString(),
                    e.getMessage());
            requestError.onErrorResponse(new VolleyError("UnsupportedEncodingException"));
        }
    }

}
