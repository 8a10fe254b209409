/*
 * Performs a blocking HTTP GET through Commons HttpClient and hands the parsed JSON body to one of
 * two callbacks. The request carries fixed Version and ApiVersion headers and the stored device
 * value from AppSettings. A 200 status goes to the success listener and makes fetch return true.
 * Any other status sends the body's "c" field, rewrapped by toMessageJson, to the error callback.
 * Any exception sends an internal-error object instead. The error callback may be null, and then a
 * failure shows only as the false return.
 */
package com.caltano.business.account;

import com.android.volley.Response;
import com.caltano.App;
import com.caltano.AppSettings;
import com.caltano.business.request.ErrorCallback;
import com.caltano.business.request.signer.RequestSigner;
import com.caltano.business.request.listener.BaseResponseListener;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONObject;

/**
 * GET请求.
 */
public final class ApiGetRequest {

    /**
     * fetch from api.
     *
     * @param url                请求的url
     * @param responseListener responseListener
     * @param requestListener        requestListener
     * @return true:success
     */
    public static boolean fetch(String url, Response.Listener<JSONObject> responseListener,
                                      ErrorCallback<JSONObject> requestListener) {
        // Only set to true after a 200 is delivered, so every failure path returns false.
        boolean op = false;

        try {
            final HttpClient client = RequestSigner.createHttpClient();
            client.getParams().setParameter("http.useragent",
                    System.getProperty("http.agent"));
            final GetMethod method = new GetMethod(url);
            method.setRequestHeader("Version", "1.5.0");
            method.setRequestHeader("ApiVersion", "3");
            method.setRequestHeader("x-wiw-d",
                    AppSettings.getInstance(App.getContext()).getDev());
            // Socket read timeout in milliseconds: 20000 means a stalled read fails after 20
            // seconds and lands in the catch below.
            method.getParams().setParameter("http.socket.timeout", 20000);
            // Blocks the calling thread until the response arrives or the timeout fires.
            client.executeMethod(method);
            final int statusCode = method.getStatusCode();
            final String result = method.getResponseBodyAsString();
            // The body is parsed before the status is checked, so a non-JSON body on any status
            // throws into the catch and is reported as an internal error.
            final JSONObject obj = new JSONObject(result);

            if (HttpStatus.SC_OK == statusCode) {
                responseListener.onResponse(obj);
                op = true;
            } else {
                // optString yields "" when "c" is absent, so the callback then receives {"c":""}.
                final String errorCode = obj.optString("c");
                if (requestListener != null) {
                    requestListener.onError(BaseResponseListener.toMessageJson(errorCode));
                }
            }
        } catch (Exception e) {
            if (requestListener != null) {
                requestListener.onError(BaseResponseListener.internalErrorJson());
            }
        }
        return op;
    }

}
