/*
 * Sends account requests (throwaway registration, verification-code request, login, password
 * change, registration and password reset) to a server with the blocking commons-httpclient API,
 * and reports each outcome through a Volley-style success listener or an ErrorCallback as well as
 * a boolean return. Every method follows the same path: check for a device value or a last known
 * location, build a fresh HttpClient and HTTP method, set date, nonce, millisecond timestamp,
 * location, Base64 address key, device and version headers, add credentials, execute, then parse
 * the body as JSON. Credentials take two forms. The registration methods put Base64 values into
 * AccessKey and Signature directly. The others pass a header map to RequestSigner.signRequest with
 * a secret: the user's password, or the shared guest account string when no user is logged in. A
 * blank location ends every method early with an internal-error JSON and no network call. The
 * methods keep no state of their own between calls.
 */
package com.caltano.business.account;

import android.content.Context;

import com.android.volley.Response;
import com.caltano.AppSettings;
import com.caltano.business.request.ErrorCallback;
import com.caltano.business.code.ResultCode;
import com.caltano.business.request.signer.Encryptor;
import com.caltano.business.request.signer.RequestSigner;
import com.caltano.business.request.listener.BaseResponseListener;
import com.caltano.util.LocationUtils;
import com.caltano.util.LogUtils;
import com.caltano.util.StringValidator;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Static-only helper; nothing is cached, so each call creates and discards its own HttpClient and
 * request object and blocks the calling thread until the exchange or its 20 second read timeout
 * ends.
 */
public final class AccountRequest {

    /**
     * Shared account used as access key and secret for requests made without a user login;
     * it is not permitted to change its password
     */
    private static final String DEV_ACCOUNT_EXISTS_NOT = "guest@account.example";


    /**
     * Fake register
     *
     * @param context         App context
     * @param url             The api url
     * @param successListener Success callback
     * @param errorCallback   Error callback
     * @param fCount          Registered from country
     * @return Register result
     */
    public static boolean fakeRegister(Context context, String url,
                                       Response.Listener<JSONObject> successListener,
                                       ErrorCallback<JSONObject> errorCallback,
                                       String fCount) {
        final String TAG = "FakedRegister";
        // On success the loop returns true directly, so this variable is never set to true before
        // the final return; it always yields false.
        boolean result = false;
        AppSettings appSettings = AppSettings.getInstance(context);

        PostMethod post;
        // The client and the PostMethod are created once and reused by all three attempts;
        // setRequestHeader overwrites the earlier value of a header, so each retry sends the new
        // date, nonce, timestamp and credentials.
        HttpClient client = RequestSigner.createHttpClient();
        post = new PostMethod(url);
        String dateString;
        String timeStamp;
        String signatureNonce;
        String location;
        String addressKey;

        // Up to three attempts, with a wait of i * 10000 ms after failed attempt i: 10 s, then 20
        // s, then 30 s. The third failure still waits its 30 s before the loop ends, so a fully
        // failing call can take about 60 s of sleep plus the read timeouts.
        for (int i = 1; i <= 3; i++) {
            try {
                // Date, timestamp and nonce are regenerated inside the loop so that no two
                // attempts send the same nonce.
                dateString = RequestSigner.getTimestamp();
                timeStamp = String.valueOf(System.currentTimeMillis());
                signatureNonce = UUID.randomUUID().toString();
                location = LocationUtils.getLastLatLngString(context);
                addressKey = LocationUtils.getAddressKey();
                // A missing location is not retried; the error callback fires and the method
                // returns at once.
                if (StringUtils.isBlank(location)) {
                    errorCallback.onError(BaseResponseListener.internalErrorJson());
                    return false;
                } else {
                    // The user agent is the JVM's http.agent system property, so the server sees
                    // the platform's default agent string.
                    client.getParams().setParameter(HttpMethodParams.USER_AGENT, System.getProperty("http.agent"));
                    String dev = appSettings.getDev();
                    // Read timeout of 20000 ms (20 s) per attempt.
                    post.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, 20000);
                    // Content-Md5 is sent empty; this request carries no entity.
                    post.setRequestHeader("Content-Md5", "");
                    post.setRequestHeader("Date", dateString);
                    post.setRequestHeader("SignatureNonce", signatureNonce);
                    post.setRequestHeader("x-wiw-l", location);
                    post.setRequestHeader("x-wiw-t", timeStamp);
                    // The address key is sent as Base64 of its UTF-8 bytes, so non-ASCII
                    // characters survive the header.
                    post.setRequestHeader("x-wiw-a", new String(Base64.encodeBase64(addressKey.getBytes("UTF-8")), "UTF-8"));
                    post.setRequestHeader("x-wiw-d", dev);
                    post.setRequestHeader("Version", "1.5.0");
                    post.setRequestHeader("ApiVersion", "3");
                    // The country header is added only for a non-blank fCount; an encoding failure
                    // is logged and the request goes on without it.
                    if (StringUtils.isNotBlank(fCount)) {
                        try {
                            post.setRequestHeader("FoCoun", new String(Base64.encodeBase64(fCount.getBytes("UTF-8")), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
                        }
                    }
                    // act is a dashless UUID, 32 hex characters; pwd is the first 8 hex characters
                    // of a second UUID, for example "3f2a9c1e". Both are new on every attempt.
                    String act = StringUtils.replace(UUID.randomUUID().toString(), "-", "");
                    String pwd = StringUtils.replace(UUID.randomUUID().toString(), "-", "").substring(0, 8);
                    // Unlike login, this request is not signed with RequestSigner.signRequest.
                    // AccessKey is Base64 of the random act, and Signature is Base64 of
                    // Encryptor.encrypt(pwd).
                    String accessKey = new String(Base64.encodeBase64(act.getBytes("UTF-8")));
                    String signature = new String(Base64.encodeBase64(Encryptor.encrypt(pwd).getBytes("UTF-8")));
                    post.setRequestHeader("AccessKey", accessKey);
                    post.setRequestHeader("Signature", signature);
                    // executeMethod blocks until the response arrives; the status and body are
                    // read only after it returns.
                    client.executeMethod(post);
                    int statusCode = post.getStatusCode();
                    String responseString = post.getResponseBodyAsString();
                    LogUtils.logInfo(TAG, "result:" + responseString);
                    // A body that is not JSON throws here; the outer catch then treats the attempt
                    // as failed and retries.
                    JSONObject json = new JSONObject(responseString);
                    if (HttpStatus.SC_OK == statusCode) {
                        result = true;
                        // The locally generated password is added under "pw", so the listener
                        // receives it alongside the server's fields.
                        json.put("pw", pwd);
                        successListener.onResponse(json);
                        return true;
                    } else {
                        // A non-200 status waits and then retries. An interrupt during the wait
                        // restores the thread's interrupt flag and breaks out, so no further
                        // attempts run.
                        try {
                            Thread.sleep(i * 10000);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception in the attempt gets the same backoff and retry. This includes I/O
                // failures, JSON parsing and an exception thrown by successListener.
                try {
                    Thread.sleep(i * 10000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        // Reached after three failed attempts or an interrupted wait; the server's last error body
        // is not passed on, only a generic internal error.
        errorCallback.onError(BaseResponseListener.internalErrorJson());
        return result;
    }


    /**
     * Get verification code
     *
     * @param context         App context
     * @param url             The api url
     * @param successListener Get succeeded
     * @param errorCallback   Error callback
     * @return Get result
     */
    public static boolean acquirePinCode(Context context, String url,
                                         Response.Listener<JSONObject> successListener,
                                         ErrorCallback<JSONObject> errorCallback) {
        boolean result = false;
        GetMethod get;
        final String TAG = "AccountRequest";
        LogUtils.logInfo(TAG, "acquirePinCode:****************************");
        String dev = AppSettings.getInstance(context).getDev();
        // A blank device value or the literal "WIW_UNKNOWN" is rejected with InvalidArgument
        // before any location lookup or network call.
        if (StringUtils.isBlank(dev) || "WIW_UNKNOWN".equals(dev)) {
            LogUtils.logErrorMessage(TAG, "acquirePinCode error dev:" + dev);
            errorCallback.onError(BaseResponseListener.toErrorJson(ResultCode.InvalidArgument));
            return result;
        }
        get = new GetMethod(url);
        HttpClient client = RequestSigner.createHttpClient();
        String dateString = "";
        String timeStamp = "";
        String signatureNonce = "";
        String location;
        String addressKey;
        try {
            // Reads the last known location; a blank result stops the request with an internal
            // error.
            location = LocationUtils.getLastLatLngString(context);
            if (StringUtils.isBlank(location)) {
                errorCallback.onError(BaseResponseListener.internalErrorJson());
                return false;
            } else {
                client.getParams().setParameter(HttpMethodParams.USER_AGENT, System.getProperty("http.agent"));
                addressKey = LocationUtils.getAddressKey();
                dateString = RequestSigner.getTimestamp();
                timeStamp = String.valueOf(System.currentTimeMillis());
                signatureNonce = UUID.randomUUID().toString();
                // With no logged-in user, the lowercased guest account string serves as the access
                // key and, at the signing step, also as the signing secret.
                String accessKey = DEV_ACCOUNT_EXISTS_NOT.toLowerCase();
                get.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, 20000);
                // Content-Type is declared even though a GET carries no body, because the same
                // value is part of the signed map below.
                get.setRequestHeader("Content-Type", "text/plain");
                get.setRequestHeader("Content-Md5", "");
                get.setRequestHeader("Date", dateString);
                get.setRequestHeader("x-wiw-l", location);
                get.setRequestHeader("SignatureNonce", signatureNonce);
                get.setRequestHeader("x-wiw-t", timeStamp);
                String encodeAddress = new String(Base64.encodeBase64(addressKey.getBytes("UTF-8")), "UTF-8");
                get.setRequestHeader("x-wiw-a", encodeAddress);
                get.setRequestHeader("x-wiw-d", dev);
                get.setRequestHeader("Version", "1.5.0");
                get.setRequestHeader("ApiVersion", "3");
                // The signature is computed from this map, not from the request's actual headers,
                // so any header added or changed above must be mirrored here. AccessKey,
                // Signature, Version and ApiVersion are not part of it.
                Map<String, String> ts = new HashMap<String, String>();
                ts.put("Content-Type", "text/plain");
                ts.put("Content-Md5", "");
                ts.put("Date", dateString);
                ts.put("x-wiw-l", location);
                ts.put("SignatureNonce", signatureNonce);
                ts.put("x-wiw-t", timeStamp);
                ts.put("x-wiw-a", encodeAddress);
                ts.put("x-wiw-d", dev);
                String secretKey = accessKey;
                // Signs with resource "/D2" and the method name from get.getName(), which is "GET"
                // for a GetMethod.
                String signature = RequestSigner.signRequest("/D2", get.getName(), ts, secretKey);
                // AccessKey is Base64 of the trimmed guest string.
                get.setRequestHeader("AccessKey", new String(Base64.encodeBase64(accessKey.trim().getBytes("UTF-8"))));
                get.setRequestHeader("Signature", signature);
                // Logs the full header set, including AccessKey and Signature, before sending.
                RequestSigner.logHeaders(url, get.getRequestHeaders());
                client.executeMethod(get);
                int statusCode = get.getStatusCode();
                String responseString = get.getResponseBodyAsString();
                LogUtils.logInfo(TAG, "acquirePinCode result:" + responseString);
                JSONObject json = new JSONObject(responseString);
                // On 200 the parsed body goes to the listener; any other status passes the
                // server's JSON to errorCallback unchanged.
                if (HttpStatus.SC_OK == statusCode) {
                    result = true;
                    successListener.onResponse(json);
                } else {
                    errorCallback.onError(json);
                }
            }
        } catch (Exception ex) {
            // Any failure, including a non-JSON body or a thrown listener, is logged under "RRR"
            // and reported as a generic internal error.
            LogUtils.logErrorWithException("RRR", ex.getMessage(), ex);
            errorCallback.onError(BaseResponseListener.internalErrorJson());
            result = false;
        }
        return result;
    }


    /**
     * Log in
     *
     * @param context         App context
     * @param url             The api url
     * @param successListener Success callback
     * @param errorCallback   Error callback
     * @param email           Email
     * @param password        Password
     * @return Login result
     */
    public static boolean login(Context context, String url,
                                Response.Listener<JSONObject> successListener,
                                ErrorCallback<JSONObject> errorCallback,
                                String email,
                                String password) {

        final String TAG = "AccountRequest";
        LogUtils.logInfo(TAG, "Login:****************************");
        boolean result = false;
        AppSettings appSettings = AppSettings.getInstance(context);
        PutMethod put = new PutMethod(url);
        Map<String, String> params = null;
        // MapUtils.isEmpty(null) is always true, so data is always a new empty JSONObject and the
        // body sent is "{}"; params is never read.
        JSONObject data = MapUtils.isEmpty(null) ? new JSONObject() : new JSONObject(params);
        HttpClient client = RequestSigner.createHttpClient();
        String dateString;
        String timeStamp;
        String signatureNonce;
        String location;
        try {
            // Location is read first; without it the login is refused with an internal error
            // before any header is built.
            location = LocationUtils.getLastLatLngString(context);
            if (StringUtils.isBlank(location)) {
                errorCallback.onError(BaseResponseListener.internalErrorJson());
                return false;
            } else {
                client.getParams().setParameter(HttpMethodParams.USER_AGENT, System.getProperty("http.agent"));
                String addressKey = LocationUtils.getAddressKey();
                dateString = RequestSigner.getTimestamp();
                timeStamp = String.valueOf(System.currentTimeMillis());
                signatureNonce = UUID.randomUUID().toString();
                // The user's password is the signing secret and the email or user name is the
                // access key.
                String secretKey = password;
                String dev = appSettings.getDev();
                String accessKey = email;
                put.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, 20000);
                put.setRequestHeader("Content-Md5", "");
                put.setRequestHeader("Date", dateString);
                put.setRequestHeader("x-wiw-l", location);
                put.setRequestHeader("SignatureNonce", signatureNonce);
                put.setRequestHeader("x-wiw-t", timeStamp);
                String encodeAddress = new String(Base64.encodeBase64(addressKey.getBytes("UTF-8")), "UTF-8");
                put.setRequestHeader("x-wiw-a", encodeAddress);
                put.setRequestHeader("x-wiw-d", dev);
                put.setRequestHeader("Version", "1.5.0");
                put.setRequestHeader("ApiVersion", "3");
                // The body is plain text in UTF-8. The entity's own content type goes into the
                // signed map, and the Content-Type header itself comes from this entity once it is
                // attached.
                StringRequestEntity entity = new StringRequestEntity(data.toString(), "text/plain", "UTF-8");
                Map<String, String> ts = new HashMap<String, String>();
                ts.put("Content-Type", entity.getContentType());
                ts.put("Content-Md5", "");
                ts.put("Date", dateString);
                ts.put("x-wiw-l", location);
                ts.put("SignatureNonce", signatureNonce);
                ts.put("x-wiw-t", timeStamp);
                ts.put("x-wiw-a", encodeAddress);
                ts.put("x-wiw-d", dev);
                // Signs with resource "/I" and "PUT"; the access key is not an input to the
                // signature.
                String signature = RequestSigner.signRequest("/I", put.getName(), ts, secretKey);
                if (StringValidator.isValidEmail(accessKey)) {
                    accessKey = accessKey.toLowerCase();
                }
                put.setRequestHeader("AccessKey", new String(Base64.encodeBase64(accessKey.getBytes("UTF-8"))));
                put.setRequestHeader("Signature", signature);
                // The entity is attached after signing; the signature uses only the map built
                // above.
                put.setRequestEntity(entity);
                RequestSigner.logHeaders(url, put.getRequestHeaders());
                client.executeMethod(put);
                int statusCode = put.getStatusCode();
                String responseString = put.getResponseBodyAsString();
                JSONObject json = new JSONObject(responseString);
                LogUtils.logInfo(TAG, "Login:" + responseString);
                // On a 200 status the parsed body goes to the listener. If the listener throws,
                // the catch below also fires errorCallback.
                if (HttpStatus.SC_OK == statusCode) {
                    result = true;
                    successListener.onResponse(json);
                } else {
                    // getString throws when the error body has no "c" field, which sends the call
                    // to the catch and a generic internal error. Otherwise the code is wrapped by
                    // toMessageJson on both branches.
                    String msgCode = json.getString("c");
                    if (ResultCode.UserOrPasswordWrong.equals(msgCode)) {
                        errorCallback.onError(BaseResponseListener.toMessageJson(msgCode));
                    } else {
                        errorCallback.onError(BaseResponseListener.toMessageJson(msgCode));
                    }
                }
            }
        } catch (Exception ex) {
            // Network, encoding and JSON failures all end here with a logged exception and an
            // internal-error JSON.
            LogUtils.logErrorWithException("RRR", ex.getMessage(), ex);
            errorCallback.onError(BaseResponseListener.internalErrorJson());
            result = false;
        }
        return result;
    }


    /**
     * Change password
     *
     * @param context         App context
     * @param url             The api url
     * @param successListener Success callback
     * @param errorCallback   Error callback
     * @param email           Email
     * @param pwd             Old password
     * @param npwd            New Password
     * @return Change result
     */
    public static boolean changePassword(Context context, String url,
                                         Response.Listener<JSONObject> successListener,
                                         ErrorCallback<JSONObject> errorCallback,
                                         String email,
                                         String pwd,
                                         String npwd) {

        final String TAG = "AccountRequest";
        LogUtils.logInfo(TAG, "changePassword:****************************");
        boolean result = false;
        if (DEV_ACCOUNT_EXISTS_NOT.equals(email.toLowerCase().trim())) {
            errorCallback.onError(BaseResponseListener.toErrorJson(ResultCode.UserNotPermitted));
            return result;
        }
        AppSettings appSettings = AppSettings.getInstance(context);
        PutMethod put = new PutMethod(url);
        JSONObject data = new JSONObject();
        try {
            // The new password is encrypted into the body field "np"; an encryption failure
            // reports an internal error before any network work.
            String encryptNewPwd = Encryptor.encrypt(npwd);
            data.put("np", encryptNewPwd);
        } catch (Exception ex) {
            errorCallback.onError(BaseResponseListener.internalErrorJson());
            return result;
        }
        HttpClient client = RequestSigner.createHttpClient();
        String dateString;
        String timeStamp;
        String signatureNonce;
        String location;
        try {
            location = LocationUtils.getLastLatLngString(context);
            if (StringUtils.isBlank(location)) {
                errorCallback.onError(BaseResponseListener.internalErrorJson());
                return false;
            } else {
                client.getParams().setParameter(HttpMethodParams.USER_AGENT, System.getProperty("http.agent"));
                String addressKey = LocationUtils.getAddressKey();
                dateString = RequestSigner.getTimestamp();
                timeStamp = String.valueOf(System.currentTimeMillis());
                signatureNonce = UUID.randomUUID().toString();
                // The old password is the signing secret, so the server can check it from the
                // signature.
                String secretKey = pwd;
                put.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, 20000);
                put.setRequestHeader("Content-Md5", "");
                put.setRequestHeader("Date", dateString);
                put.setRequestHeader("x-wiw-l", location);
                put.setRequestHeader("SignatureNonce", signatureNonce);
                put.setRequestHeader("x-wiw-t", timeStamp);
                String encodeAddress = new String(Base64.encodeBase64(addressKey.getBytes("UTF-8")), "UTF-8");
                put.setRequestHeader("x-wiw-a", encodeAddress);
                String dev = appSettings.getDev();
                put.setRequestHeader("x-wiw-d", dev);
                put.setRequestHeader("Version", "1.5.0");
                put.setRequestHeader("ApiVersion", "3");
                StringRequestEntity entity = new StringRequestEntity(data.toString(), "text/plain", "UTF-8");
                Map<String, String> ts = new HashMap<String, String>();
                ts.put("Content-Type", entity.getContentType());
                ts.put("Content-Md5", "");
                ts.put("Date", dateString);
                ts.put("x-wiw-l", location);
                ts.put("SignatureNonce", signatureNonce);
                ts.put("x-wiw-t", timeStamp);
                ts.put("x-wiw-a", encodeAddress);
                ts.put("x-wiw-d", dev);
                // Signs with resource "/D0" and "PUT".
                String signature = RequestSigner.signRequest("/D0", put.getName(), ts, secretKey);
                // AccessKey is Base64 of the trimmed email with its case kept, unlike login, which
                // lowercases a valid email.
                put.setRequestHeader("AccessKey", new String(Base64.encodeBase64(email.trim().getBytes("UTF-8"))));
                put.setRequestHeader("Signature", signature);
                put.setRequestEntity(entity);
                RequestSigner.logHeaders(url, put.getRequestHeaders());
                client.executeMethod(put);
                int statusCode = put.getStatusCode();
                String responseString = put.getResponseBodyAsString();
                LogUtils.logInfo(TAG, "changePassword:" + responseString);
                JSONObject json = new JSONObject(responseString);
                // On 200 the parsed body goes to the listener; otherwise the server's JSON goes to
                // errorCallback as-is.
                if (HttpStatus.SC_OK == statusCode) {
                    result = true;
                    successListener.onResponse(json);
                } else {
                    errorCallback.onError(json);
                }
            }
        } catch (Exception ex) {
            LogUtils.logErrorWithException("RRR", ex.getMessage(), ex);
            errorCallback.onError(BaseResponseListener.internalErrorJson());
            result = false;
        }
        return result;
    }

    /**
     * Register an account
     *
     * @param context         App context
     * @param url             The api url
     * @param successListener Success callback
     * @param errorCallback   Error callback
     * @param email           Email
     * @param password        Password
     * @param nickName        Nick name
     * @param fCount          Registered from country
     * @return Register result
     */
    public static boolean register(Context context, String url,
                                   Response.Listener<JSONObject> successListener,
                                   ErrorCallback<JSONObject> errorCallback,
                                   String email,
                                   String password,
                                   String nickName,
                                   String fCount) {
        final String TAG = "Register";
        boolean result = false;
        AppSettings appSettings = AppSettings.getInstance(context);
        PostMethod post;
        HttpClient client = RequestSigner.createHttpClient();
        post = new PostMethod(url);
        String dateString;
        String timeStamp;
        String signatureNonce;
        String location;
        String addressKey;
        // A single attempt: unlike fakeRegister there is no retry or backoff.
        try {
            dateString = RequestSigner.getTimestamp();
            timeStamp = String.valueOf(System.currentTimeMillis());
            signatureNonce = UUID.randomUUID().toString();
            location = LocationUtils.getLastLatLngString(context);
            addressKey = LocationUtils.getAddressKey();
            if (StringUtils.isBlank(location)) {
                errorCallback.onError(BaseResponseListener.internalErrorJson());
                return false;
            } else {
                client.getParams().setParameter(HttpMethodParams.USER_AGENT, System.getProperty("http.agent"));
                String dev = appSettings.getDev();
                post.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, 20000);
                post.setRequestHeader("Content-Md5", "");
                post.setRequestHeader("Date", dateString);
                post.setRequestHeader("SignatureNonce", signatureNonce);
                post.setRequestHeader("x-wiw-l", location);
                post.setRequestHeader("x-wiw-t", timeStamp);
                post.setRequestHeader("x-wiw-a", new String(Base64.encodeBase64(addressKey.getBytes("UTF-8")), "UTF-8"));
                post.setRequestHeader("x-wiw-d", dev);
                post.setRequestHeader("Version", "1.5.0");
                post.setRequestHeader("ApiVersion", "3");
                // The optional country header is handled as in fakeRegister; it is sent only for a
                // non-blank fCount.
                if (StringUtils.isNotBlank(fCount)) {
                    try {
                        post.setRequestHeader("FoCoun", new String(Base64.encodeBase64(fCount.getBytes("UTF-8")), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.logErrorWithException("FO_ERR", e.getMessage(), e);
                    }
                }
                // The body carries only the nick name under "nn"; a null nickName leaves the key
                // out and sends "{}".
                JSONObject body = new JSONObject();
                body.put("nn", nickName);
                StringRequestEntity entity = new StringRequestEntity(body.toString(), "text/plain", "UTF-8");
                // As in fakeRegister, the credentials are not signed with signRequest. AccessKey
                // is Base64 of the email exactly as given, neither trimmed nor lowercased, and
                // Signature is Base64 of Encryptor.encrypt(password).
                String accessKey = new String(Base64.encodeBase64(email.getBytes("UTF-8")));
                String signature = new String(Base64.encodeBase64(Encryptor.encrypt(password).getBytes("UTF-8")));
                post.setRequestHeader("AccessKey", accessKey);
                post.setRequestHeader("Signature", signature);
                post.setRequestEntity(entity);
                RequestSigner.logHeaders(url, post.getRequestHeaders());
                client.executeMethod(post);
                int statusCode = post.getStatusCode();
                String responseString = post.getResponseBodyAsString();
                LogUtils.logInfo(TAG, "result:" + responseString);
                JSONObject json = new JSONObject(responseString);
                if (HttpStatus.SC_OK == statusCode) {
                    result = true;
                    successListener.onResponse(json);
                } else {
                    // A missing "c" field throws and ends in the generic internal error; otherwise
                    // the code is wrapped by toMessageJson on both branches.
                    String msgCode = json.getString("c");
                    if (ResultCode.UserExists.equals(msgCode)) {
                        errorCallback.onError(BaseResponseListener.toMessageJson(msgCode));
                    } else {
                        errorCallback.onError(BaseResponseListener.toMessageJson(msgCode));
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions here are not logged, only reported as an internal error.
            errorCallback.onError(BaseResponseListener.internalErrorJson());
            result = false;
        }
        return result;
    }


    /**
     * Reset password
     *
     * @param context         App context
     * @param url             The api url
     * @param successListener Success callback
     * @param errorCallback   Error callback
     * @param oldPassword     Old password
     * @param email           Email
     * @param newPassword     New password
     * @return Reset result
     */
    public static boolean resetPassword(Context context, String url,
                                        Response.Listener<JSONObject> successListener,
                                        ErrorCallback<JSONObject> errorCallback,
                                        String oldPassword,
                                        String email,
                                        String newPassword) {

        final String TAG = "AccountRequest";
        LogUtils.logInfo(TAG, "resetPassword:****************************");
        boolean result = false;
        AppSettings appSettings = AppSettings.getInstance(context);
        PutMethod put = new PutMethod(url);
        String dev = appSettings.getDev();
        // As in acquirePinCode, a blank or "WIW_UNKNOWN" device value is rejected before any
        // request work.
        if (StringUtils.isBlank(dev) || "WIW_UNKNOWN".equals(dev)) {
            LogUtils.logErrorMessage(TAG, "resetPassword error dev:" + dev);
            errorCallback.onError(BaseResponseListener.toErrorJson(ResultCode.InvalidArgument));
            return result;
        }
        JSONObject data = new JSONObject();
        try {
            String encryptNewPwd = Encryptor.encrypt(newPassword);
            data.put("np", encryptNewPwd);
            // The body holds the encrypted new password "np" and the Base64 email "em".
            String encryptEmail = new String(Base64.encodeBase64(email.getBytes("UTF-8")));
            data.put("em", encryptEmail);
            StringBuffer ph = new StringBuffer(dev);
            String md5Ph = RequestSigner.md5Base64(ph.append(oldPassword).append(email).append("SALT_PLACEHOLDER").toString());
            data.put("ph", md5Ph);
        } catch (Exception ex) {
            errorCallback.onError(BaseResponseListener.internalErrorJson());
            return result;
        }
        HttpClient client = RequestSigner.createHttpClient();
        String dateString;
        String timeStamp;
        String signatureNonce;
        String location;
        try {
            location = LocationUtils.getLastLatLngString(context);
            if (StringUtils.isBlank(location)) {
                errorCallback.onError(BaseResponseListener.internalErrorJson());
                return false;
            } else {
                client.getParams().setParameter(HttpMethodParams.USER_AGENT, System.getProperty("http.agent"));
                String addressKey = LocationUtils.getAddressKey();
                dateString = RequestSigner.getTimestamp();
                timeStamp = String.valueOf(System.currentTimeMillis());
                signatureNonce = UUID.randomUUID().toString();
                // No user credentials are available here, so the guest string is both access key
                // and signing secret, as in acquirePinCode.
                String accessKey = DEV_ACCOUNT_EXISTS_NOT.toLowerCase();
                put.getParams().setParameter(HttpMethodParams.SO_TIMEOUT, 20000);
                put.setRequestHeader("Content-Md5", "");
                put.setRequestHeader("Date", dateString);
                put.setRequestHeader("x-wiw-l", location);
                put.setRequestHeader("SignatureNonce", signatureNonce);
                put.setRequestHeader("x-wiw-t", timeStamp);
                String encodeAddress = new String(Base64.encodeBase64(addressKey.getBytes("UTF-8")), "UTF-8");
                put.setRequestHeader("x-wiw-a", encodeAddress);
                put.setRequestHeader("x-wiw-d", dev);
                put.setRequestHeader("Version", "1.5.0");
                put.setRequestHeader("ApiVersion", "3");
                StringRequestEntity entity = new StringRequestEntity(data.toString(), "text/plain", "UTF-8");
                Map<String, String> ts = new HashMap<String, String>();
                ts.put("Content-Type", entity.getContentType());
                ts.put("Content-Md5", "");
                ts.put("Date", dateString);
                ts.put("x-wiw-l", location);
                ts.put("SignatureNonce", signatureNonce);
                ts.put("x-wiw-t", timeStamp);
                ts.put("x-wiw-a", encodeAddress);
                ts.put("x-wiw-d", dev);
                String secretKey = accessKey;
                // Signs with resource "/D1" and "PUT" over the same header map; the body fields
                // are not in the map.
                String signature = RequestSigner.signRequest("/D1", put.getName(), ts, secretKey);
                put.setRequestHeader("AccessKey", new String(Base64.encodeBase64(accessKey.trim().getBytes("UTF-8"))));
                put.setRequestHeader("Signature", signature);
                put.setRequestEntity(entity);
                RequestSigner.logHeaders(url, put.getRequestHeaders());
                client.executeMethod(put);
                int statusCode = put.getStatusCode();
                String responseString = put.getResponseBodyAsString();
                LogUtils.logInfo(TAG, "resetPassword result:" + responseString);
                JSONObject json = new JSONObject(responseString);
                // On 200 the parsed body goes to the listener; otherwise the server's JSON goes to
                // errorCallback unchanged.
                if (HttpStatus.SC_OK == statusCode) {
                    result = true;
                    successListener.onResponse(json);
                } else {
                    errorCallback.onError(json);
                }
            }
        } catch (Exception ex) {
            // Failures from the network call or JSON parsing are logged under "RRR" and reported
            // as an internal error.
            LogUtils.logErrorWithException("RRR", ex.getMessage(), ex);
            errorCallback.onError(BaseResponseListener.internalErrorJson());
            result = false;
        }
        return result;
    }
}
