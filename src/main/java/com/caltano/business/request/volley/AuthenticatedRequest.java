/*
 * Base for signed Volley requests that send a plain-text UTF-8 body and deliver a JSONObject to a
 * listener. Subclasses must call setHeaders, setListener, setAccessKey, setSecret and setPayload
 * before the queue runs the request. Each time getHeaders is called, it locks the header map and
 * fills it with a fresh nonce and an MD5-based signature, and deliverResponse passes the parsed
 * result to the listener. Only HTTP 200 replies are parsed into JSON; other statuses, and any
 * decoding or JSON failure, become error responses.
 */
package com.caltano.business.request.volley;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.caltano.AppSettings;
import com.caltano.business.request.signer.RequestSigner;
import com.caltano.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthenticatedRequest extends Request {

    private Map<String, String> headers;
    private String nonce;
    private Response.Listener<JSONObject> listener;
    private Cache.Entry cacheEntry;

    public AuthenticatedRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        // non-GET requests get a longer timeout
        if (getMethod() != 0) {
            // Volley's GET is method 0. Both branches turn caching off, and the 7000 ms and 5000
            // ms timeouts each allow one retry with a backoff multiplier of 1.0.
            super.setShouldCache(false);
            super.setRetryPolicy(new DefaultRetryPolicy(7000, 1, 1.0F));
        } else {
            super.setShouldCache(false);
            super.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        }

        // A random UUID per instance serves as the cache key, so no two requests share a cached
        // entry.
        requestId = UUID.randomUUID().toString();
    }

    protected final void setBody(String body) {
        this.body = body;
    }

    private String body;
    private String accessKey;
    private String secret;
    private String payload;

    public final void setPayload(String payload) {
        this.payload = payload;
    }

    public final void setSecret(String secret) {
        this.secret = secret;
    }

    public final void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    @Override
    protected final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> vr = null;
        try {
            // Only status 200 is decoded. Any other status that reaches this method has its body
            // logged and is wrapped in a VolleyError.
            if (200 == response.statusCode) {
                String result = new String(response.data, "UTF-8");
                LogUtils.logInfo("VolleySuccessResponse", "result:" + result);

                // A preset cache entry is filled with this response's data and headers and then
                // reused. After disableCache it is null, and the entry is built from the
                // response's cache headers instead.
                if (cacheEntry != null) {
                    cacheEntry.data = response.data;
                    cacheEntry.responseHeaders = response.headers;

                    vr = Response.success(new JSONObject(result), cacheEntry);
                } else {
                    vr = Response.success(new JSONObject(result), HttpHeaderParser.parseCacheHeaders(response));
                }
            } else {
                if (response.data != null) {
                    LogUtils.logInfo("VolleyFailureResponse", "result:" + new String(response.data, "UTF-8"));
                }

                vr = Response.error(new VolleyError(response));
            }
        } catch (UnsupportedEncodingException e) {
            // Decoding and JSON failures are reported as ParseError, so a 200 reply with a body
            // that is not a JSON object still reaches the error listener.
            vr = Response.error(new ParseError(e));
        } catch (JSONException e) {
            vr = Response.error(new ParseError(e));
        }

        return vr;
    }

    public final void setListener(Response.Listener<JSONObject> listener) {
        this.listener = listener;
    }

    public final void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    protected final void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only produces JSONObject results. The
        // listener must have been set, or this throws a NullPointerException.
        JSONObject jsonResult = (JSONObject) response;
        listener.onResponse(jsonResult);
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        String nonce_Str = "";
        // Locking on the header map requires setHeaders to have been called first. It also keeps
        // concurrent calls from interleaving their nonce and signature entries.
        synchronized (this.headers) {
            try {
                // A new nonce is made on every call, so each retry carries a new signature. The
                // signature is md5Base64 of secret, payload and nonce concatenated in that order,
                // and the access key is sent Base64-encoded from its UTF-8 bytes.
                nonce_Str = java.util.UUID.randomUUID().toString();
                String keyId = new String(Base64.encodeBase64(this.accessKey.getBytes("UTF-8")));
                StringBuffer signatureInput = new StringBuffer(this.secret).append(this.payload).append(nonce_Str);
                String sig_String = new StringBuffer(RequestSigner.md5Base64(signatureInput.toString())).toString();
                headers.put("SignatureNonce", nonce_Str);
                headers.put("AccessKey", keyId);
                headers.put("Signature", sig_String);
                nonce = headers.get("SignatureNonce");
            } catch (UnsupportedEncodingException e) {
                throw new AuthFailureError("add auth headers failure.");
            }
        }


        RequestSigner.logRequest(super.getUrl(), headers);

        if (AppSettings.isInfoLoggable()) {
            Log.i("SHOULD_CACHE", "shouldCache:" + shouldCache());
            Log.i("CACHE_KEY:", "cacheKey:" + requestId);
            Log.i("NONCE_", "nonce:" + nonce);

        }

        return headers;
    }

    @Override
    public final byte[] getBody() {
        // A blank body yields null, so no request body is written. Otherwise the body is sent as
        // UTF-8 bytes, matching the content type declared below.
        if (StringUtils.isBlank(body)) {
            return null;
        }
        try {
            return body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
    }

    /**
     * Clearing the entry makes parseNetworkResponse take cache metadata from the response headers.
     */
    public final void disableCache() {
        cacheEntry = null;
    }

    private String requestId;

    @Override
    public final String getCacheKey() {
        return this.requestId;
    }

    @Override
    public final String getBodyContentType() {
        return "text/plain; charset=UTF-8";
    }

}
