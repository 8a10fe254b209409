/*
 * Holds everything one API call needs: a body of type REQ, a path, headers, a Context, and
 * callbacks for a success of type RSP and an error of type ERR. The constructor fills three
 * identity strings from AppSettings, and callers set the rest through setters. Handlers such as
 * those in ApiEventHandler then read the request back through getters. Getting a callback supplies
 * a default listener when none was set, and binds the listener to the request's context and
 * request id.
 */
package com.caltano.business.request;

import android.content.Context;

import com.caltano.AppSettings;
import com.caltano.business.api.converter.JsonRequestConverter;
import com.caltano.business.api.converter.JsonResponseConverter;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.business.request.listener.EmptyResultListener;

import java.io.Serializable;
import java.util.Map;

public final class ApiRequest<REQ, RSP, ERR> implements Serializable {

    private SuccessCallback<RSP> successListener;
    private ErrorCallback<ERR> errorListener;

    /**
     * This id is copied into a listener each time a listener getter hands it out, so it must be
     * set before getSuccessListener or getErrorListener is called.
     */
    private Integer requestId;

    private String apiPath;

    private String appVersion;

    private String deviceToken;

    private Map<String, String> headers;

    private String userAgent;

    private REQ body;

    private Context context;

    // Set by callers and kept with the request; the handlers choose the HTTP method and JSON form
    // themselves.
    private Integer method;

    private JsonRequestConverter requestConverter;

    private JsonResponseConverter responseConverter;

    /**
     * Reads AppSettings once. appVersion gets the stored access key, deviceToken the access
     * secret, and userAgent the access token, so later settings changes do not reach a request
     * that already exists.
     */
    public ApiRequest(Context context) {
        this.context = context;
        AppSettings prefs = AppSettings.getInstance(context);
        this.appVersion = prefs.getAccessKey();
        this.deviceToken = prefs.getAccessSecret();
        this.userAgent = prefs.getAccessToken();
    }

    public void setErrorListener(ErrorCallback<ERR> errorListener) {
        this.errorListener = errorListener;
    }

    public void setSuccessListener(SuccessCallback<RSP> successListener) {
        this.successListener = successListener;
    }

    public void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

    public void setBody(REQ body) {
        this.body = body;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    public void setRequestConverter(JsonRequestConverter requestConverter) {
        this.requestConverter = requestConverter;
    }

    public void setResponseConverter(JsonResponseConverter responseConverter) {
        this.responseConverter = responseConverter;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * When no listener is set, falls back to EmptyResultListener and keeps it; the cast is
     * unchecked, so that default must accept any RSP. Context and request id are rebound on every
     * call, so a later setRequestId also reaches a listener that was already returned.
     */
    @SuppressWarnings("unchecked")
    public SuccessCallback<RSP> getSuccessListener() {
        if (this.successListener == null) {
            this.successListener = (SuccessCallback<RSP>) new EmptyResultListener();
        }
        this.successListener.setContext(context);
        this.successListener.setRequestId(requestId);
        return successListener;
    }

    /**
     * Works the same way as getSuccessListener, with CommonErrorListener as the fallback.
     */
    @SuppressWarnings("unchecked")
    public ErrorCallback<ERR> getErrorListener() {
        if (this.errorListener == null) {
            this.errorListener = (ErrorCallback<ERR>) new CommonErrorListener();
        }
        this.errorListener.setContext(context);
        this.errorListener.setRequestId(requestId);
        return errorListener;
    }

    public String getApiPath() {
        return apiPath;
    }

    public REQ getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Context getContext() {
        return context;
    }

}
