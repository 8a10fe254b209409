/*
 * Sends the first-open POST after checking that the stored device value and the profile are
 * present. Each non-blank profile field is Base64-encoded into its own Fo* header and also
 * appended raw to a digest string. The digest string starts with a salt and the upper-cased device
 * value, and its MD5 goes into FoMd5. Eight base headers are copied into a map and signed under
 * the path "/FO", and the result is sent as Signature with an AccessKey header. A 200 goes to the
 * response listener and returns true; other outcomes reach the error listener and return false.
 */
package com.caltano.business.account;

import android.content.Context;

import com.android.volley.Response;
import com.caltano.AppSettings;
import com.caltano.util.LocationUtils;
import com.caltano.util.LogUtils;
import com.caltano.business.request.ErrorCallback;
import com.caltano.business.code.ResultCode;
import com.caltano.business.request.signer.RequestSigner;
import com.caltano.business.request.listener.BaseResponseListener;
import com.caltano.business.payload.Profile;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * FO(First Open)请求.
 */
public final class FirstOpenRequest {

    /**
     * Shared by the real request header and the signing map, so both carry the same name.
     */
    private static final String KEY_CONTENT_TYPE = "Content-Type";

    /**
     * 发送FO请求．
     *
     * @param context         上下文
     * @param profile         用户信息
     * @param url             请求的url
     * @param responseListener 响应监听器
     * @param errorListener    错误监听器
     * @return true: the server answered with 200.
     * @see Profile
     */
    public static boolean sendFirstOpen(Context context, Profile profile, String url,
                                        Response.Listener<JSONObject> responseListener,
                                        ErrorCallback<JSONObject> errorListener) {
        LogUtils.logInfo("FirstRequest", "firstOpen:****************************");
        // Stays false on every early return and failure path; only a 200 response sets it.
        boolean op = false;
        AppSettings appSettings = AppSettings.getInstance(context);
        String dev = appSettings.getDev();
        // The literal WIW_UNKNOWN is rejected like a blank value, because dev is sent as x-wiw-d
        // and hashed into FoMd5 below.
        if (StringUtils.isBlank(dev) || "WIW_UNKNOWN".equals(dev)) {
            LogUtils.logErrorMessage("FirstRequest", "firstOpen error dev:" + dev);
            // errorListener is called with no null check here and on every later failure, so
            // callers must pass one. The argument is {"c":"InvalidArgument"}.
            errorListener.onError(BaseResponseListener.toErrorJson(ResultCode.InvalidArgument));
            return false;
        }

        if (null == profile) {
            LogUtils.logErrorMessage("FirstRequest", "firstOpen null data.");
            errorListener.onError(BaseResponseListener.toErrorJson(ResultCode.InvalidArgument));
            return false;
        }

        final PostMethod method = new PostMethod(url);
        final HttpClient client = RequestSigner.createHttpClient();
        Map<String, String> headerMap = new HashMap<String, String>();
        try {
            // When no last location is known, the stored unknown-location value is sent as x-wiw-l
            // instead.
            String lastLocation = LocationUtils.getLastLatLngString(context);
            if (StringUtils.isBlank(lastLocation)) {
                lastLocation = appSettings.getUnknownLocation();
            }
            client.getParams().setParameter("http.useragent",
                    System.getProperty("http.agent"));
            final String accessAddress = LocationUtils.getAddressKey();
            // The date, time and nonce are computed once and reused for the header and for the
            // signing map. Generating them twice would sign values other than the ones sent.
            final String xdate = RequestSigner.getTimestamp();
            final String current = String.valueOf(System.currentTimeMillis());
            // A fresh random UUID for each call.
            final String nonce = UUID.randomUUID().toString();
            method.getParams().setParameter("http.socket.timeout", 20000);
            method.setRequestHeader(KEY_CONTENT_TYPE, "text/plain");
            method.setRequestHeader("Content-Md5", "");
            method.setRequestHeader("Date", xdate);
            method.setRequestHeader("x-wiw-l", lastLocation);
            method.setRequestHeader("SignatureNonce", nonce);
            method.setRequestHeader("x-wiw-t", current);
            // Standard Base64 of the UTF-8 bytes, for example "abc" becomes "YWJj". If
            // accessAddress were null, getBytes would throw into the outer catch.
            final String accessAddressBase64 = new String(Base64.encodeBase64(
                    accessAddress.getBytes("UTF-8")), "UTF-8");
            method.setRequestHeader("x-wiw-a", accessAddressBase64);
            method.setRequestHeader("x-wiw-d", dev);
            method.setRequestHeader("Version", "1.5.0");
            method.setRequestHeader("ApiVersion", "3");

            // FoMd5 is computed over the salt, the upper-cased dev id and every field that was sent.
            try {
                // The digest input begins with the salt and the upper-cased device value, so dev
                // "ab12" contributes "AB12". The fields below are appended in a fixed order, and
                // changing that order changes the MD5.
                StringBuffer sb = new StringBuffer("<FO_MD5_SALT>").append(
                        dev.toUpperCase());

                // Each field follows the same pattern: a blank field is neither sent nor hashed,
                // so the digest covers exactly the fields present as headers. The raw value is
                // hashed, not its Base64 form.
                if (StringUtils.isNotBlank(profile.getSubtitle())) {
                    try {
                        method.setRequestHeader("FoAdid",
                                new String(Base64.encodeBase64(profile.getSubtitle()
                                        .getBytes("UTF-8")), "UTF-8"));
                        // Runs only after the encoding succeeded, so a failed encoding adds
                        // neither the header nor this part of the digest.
                        sb.append(profile.getSubtitle());
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
                    }
                }

                if (StringUtils.isNotBlank(profile.getCover())) {
                    try {
                        method.setRequestHeader("FoAnid",
                                new String(Base64.encodeBase64(profile.getCover().getBytes(
                                        "UTF-8")), "UTF-8"));
                        sb.append(profile.getCover());
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
                    }
                }
                if (StringUtils.isNotBlank(profile.getAuthor())) {
                    try {
                        method.setRequestHeader("FoCarrier",
                                new String(Base64.encodeBase64(profile.getAuthor().getBytes(
                                        "UTF-8")), "UTF-8"));
                        sb.append(profile.getAuthor());
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
                    }
                }
                if (StringUtils.isNotBlank(profile.getLanguage())) {
                    try {
                        method.setRequestHeader("FoCoun",
                                new String(Base64.encodeBase64(profile.getLanguage().getBytes(
                                        "UTF-8")), "UTF-8"));
                        sb.append(profile.getLanguage());
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
                    }
                }

                // Same pattern as the fields above, with the encoded value held in a local first.
                if (StringUtils.isNotBlank(profile.getSource())) {
                    try {
                        String base64str = new String(Base64.encodeBase64(profile.getSource()
                                .getBytes("UTF-8")), "UTF-8");
                        method.setRequestHeader("FoDvmd", base64str);
                        sb.append(profile.getSource());
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
                    }
                }

                if (StringUtils.isNotBlank(profile.getTitle())) {
                    try {
                        method.setRequestHeader("FoImei",
                                new String(Base64.encodeBase64(profile.getTitle().getBytes(
                                        "UTF-8")), "UTF-8"));
                        sb.append(profile.getTitle());
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
                    }
                }
                if (StringUtils.isNotBlank(profile.getGenre())) {
                    try {
                        method.setRequestHeader("FoLang",
                                new String(Base64.encodeBase64(profile.getGenre().getBytes(
                                        "UTF-8")), "UTF-8"));
                        sb.append(profile.getGenre());
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
                    }
                }
                if (StringUtils.isNotBlank(profile.getRegion())) {
                    try {
                        method.setRequestHeader("FoOsvs",
                                new String(Base64.encodeBase64(profile.getRegion().getBytes(
                                        "UTF-8")), "UTF-8"));
                        sb.append(profile.getRegion());
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
                    }
                }
                // Ninth and last field; the digest order is subtitle, cover, author, language,
                // source, title, genre, region, mood.
                if (StringUtils.isNotBlank(profile.getMood())) {
                    try {
                        method.setRequestHeader("FoRef",
                                new String(Base64.encodeBase64(profile.getMood()
                                        .getBytes("UTF-8")), "UTF-8"));
                        sb.append(profile.getMood());
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
                    }
                }

                // Hashes the whole accumulated string with md5Base64. An encoding failure is
                // rethrown unchecked so that the catch below aborts the send.
                try {
                    method.setRequestHeader("FoMd5",
                            RequestSigner.md5Base64(sb.toString()));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }

            } catch (Exception e) {
                LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
                // Returns op, which is still false, without sending anything.
                errorListener.onError(BaseResponseListener.internalErrorJson());
                return op;
            }

            // Mirrors the eight headers set above with identical values. Version, ApiVersion, the
            // Fo* headers and AccessKey are not in this map, so they are not passed to
            // signRequest.
            headerMap.put(KEY_CONTENT_TYPE, "text/plain");
            headerMap.put("Content-Md5", "");
            headerMap.put("Date", xdate);
            headerMap.put("x-wiw-l", lastLocation);
            headerMap.put("SignatureNonce", nonce);
            headerMap.put("x-wiw-t", current);
            headerMap.put("x-wiw-a", accessAddressBase64);
            headerMap.put("x-wiw-d", dev);

            // Fixed path used for signing, independent of the url argument.
            final String restUri = "/FO";

            final String accessSecret = "access-key@service.example".toLowerCase();
            // method.getName() is "POST" for a PostMethod.
            final String signature = RequestSigner.signRequest(restUri, method.getName(), headerMap, accessSecret);

            // Base64 of the same lower-cased constant, also trimmed. Base64 output is ASCII, so
            // the default charset decodes it unchanged.
            method.setRequestHeader("AccessKey",
                    new String(Base64.encodeBase64("access-key@service.example".toLowerCase().trim().getBytes(
                            "UTF-8"))));
            // Set after signing, since the signature cannot be part of its own input.
            method.setRequestHeader("Signature", signature);
            RequestSigner.logHeaders(url, method.getRequestHeaders());
            client.executeMethod(method);
            final int statusCode = method.getStatusCode();
            final String result = method.getResponseBodyAsString();
            LogUtils.logInfo("FirstRequest", "firstOpen result:" + result);
            // Parsed before the status check, so a non-JSON body, even with a 200, ends in the
            // catch as an internal error.
            final JSONObject obj = new JSONObject(result);
            if (HttpStatus.SC_OK == statusCode) {
                responseListener.onResponse(obj);
                op = true;
            } else {
                // A non-200 body is passed on unchanged, unlike ApiGetRequest, which rewraps only
                // its "c" field.
                errorListener.onError(obj);
            }
        } catch (Exception e) {
            // Catches network, encoding and JSON failures alike and reports each one as an
            // internal error.
            LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
            errorListener.onError(BaseResponseListener.internalErrorJson());
        }
        return op;
    }

}
