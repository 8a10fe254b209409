package com.caltano.business.request.volley;

import android.util.Log;

import com.a.a.ac;
import com.a.a.c;
import com.a.a.a.i;
import com.a.a.f;
import com.a.a.m;
import com.a.a.o;
import com.a.a.p;
import com.a.a.v;
import com.a.a.w;
import com.a.a.x;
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

public abstract class AuthenticatedRequest extends p {

    private Map<String, String> headers;
    private String nonce;
    private x<JSONObject> listener;
    private c cacheEntry;

    public AuthenticatedRequest(int method, String url, w listener) {
        super(method, url, listener);
        // non-GET requests get a longer timeout
        if (a() != 0) {
            super.m();
            super.a(new f(7000, 1, 1.0F));
        } else {
            super.m();
            super.a(new f(5000, 1, 1.0F));
        }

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
    protected final v<JSONObject> a(m response) {
        v<JSONObject> vr = null;
        try {
            if (200 == response.a) {
                String result = new String(response.b, "UTF-8");
                LogUtils.logInfo("VolleySuccessResponse", "result:" + result);

                if (cacheEntry != null) {
                    cacheEntry.a = response.b;
                    cacheEntry.f = response.c;

                    vr = v.a(new JSONObject(result), cacheEntry);
                } else {
                    vr = v.a(new JSONObject(result), i.a(response));
                }
            } else {
                if (response.b != null) {
                    LogUtils.logInfo("VolleyFailureResponse", "result:" + new String(response.b, "UTF-8"));
                }

                vr = v.a(new ac(response));
            }
        } catch (UnsupportedEncodingException e) {
            vr = v.a(new o(e));
        } catch (JSONException e) {
            vr = v.a(new o(e));
        }

        return vr;
    }

    public final void setListener(x<JSONObject> listener) {
        this.listener = listener;
    }

    public final void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    protected final void b(Object response) {
        JSONObject jsonResult = (JSONObject) response;
        listener.a(jsonResult);
    }

    @Override
    public final Map<String, String> i() throws com.a.a.a_2 {
        String nonce_Str = "";
        synchronized (this.headers) {
            try {
                nonce_Str = java.util.UUID.randomUUID().toString();
                String keyId = new String(Base64.encodeBase64(this.accessKey.getBytes("UTF-8")));
                StringBuffer paramBuffer = new StringBuffer(this.secret).append(this.payload).append(nonce_Str);
                String sig_String = new StringBuffer(RequestSigner.md5Base64(paramBuffer.toString())).toString();
                headers.put("SignatureNonce", nonce_Str);
                headers.put("AccessKey", keyId);
                headers.put("Signature", sig_String);
                nonce = headers.get("SignatureNonce");
            } catch (UnsupportedEncodingException e) {
                throw new com.a.a.a_2("add auth headers failure.");
            }
        }


        RequestSigner.logRequest(super.d(), headers);

        if (AppSettings.isInfoLoggable()) {
            Log.i("SHOULD_CACHE", "shouldCache:" + n());
            Log.i("CACHE_KEY:", "cacheKey:" + requestId);
            Log.i("NONCE_", "nonce:" + nonce);

        }

        return headers;
    }

    @Override
    public final byte[] l() {
        if (StringUtils.isBlank(body)) {
            return null;
        }
        try {
            return body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
    }

    public final void disableCache() {
        cacheEntry = null;
    }

    private String requestId;

    @Override
    public final String e() {
        return this.requestId;
    }

    @Override
    public final String k() {
        return "text/plain; charset=UTF-8";
    }

}
