/*
 * Static helpers for signing and debugging outgoing requests: a timestamp in seconds, a Base64 MD5
 * of text, and an HMAC-SHA1 signature over a canonical string. signRequest builds that string from
 * the method, resource, four fixed headers and any x-wiw- headers. It then hands the string and
 * the secret to hmacSha1Base64, which Base64-encodes the key, computes the MAC through hmacSha1,
 * and Base64-encodes the result. The logging helpers write the url and headers only when debug
 * logging is on. createHttpClient supplies a configured commons-httpclient client.
 */
package com.caltano.business.request.signer;

import android.annotation.SuppressLint;

import com.caltano.AppSettings;
import com.caltano.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpVersion;

public final class RequestSigner {
    /**
     * Returns whole seconds since the epoch, truncated; for example, 12345 ms gives 12.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Returns the Base64 form of the 16-byte MD5 of the UTF-8 text, which is always 24 characters.
     * A missing MD5 provider surfaces as an unchecked exception.
     */
    public static String md5Base64(String text)
            throws UnsupportedEncodingException {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(text.getBytes("UTF-8"));
            byte[] md5Bytes = Base64.encodeBase64(md5.digest());
            String md5Str = new String(md5Bytes, "UTF-8");
            return md5Str;
        } catch (NoSuchAlgorithmException exc) {
            throw new RuntimeException("NoSuchAlgorithm:MD5");
        }
    }

    /**
     * Signs a ready-made string with the same keyed HMAC as signRequest, for callers that build
     * the string themselves.
     */
    public static String sign(String accessSecret, String signatureString) {
        return hmacSha1Base64(accessSecret, signatureString);
    }

    @SuppressLint("DefaultLocale")
    public static String signRequest(String method, String resourceUri, Map<String, String> headers, String accessSecret) {
        StringBuffer signatureString = new StringBuffer();

        String md5 = headers.get("Content-Md5");
        String contentType = headers.get("Content-Type");
        String fmt = headers.get("Date");
        String signatureNonce = headers.get("SignatureNonce");

        // The method and the resource are written with no separator between them. A null resource,
        // Content-Md5 or Content-Type becomes an empty line, but a missing Date or SignatureNonce
        // is written as the text null. For example, PUT, /a, no MD5, application/json, Date D and
        // nonce N give the lines PUT/a, empty, application/json, D and N, each ended by a newline.
        signatureString.append(method);
        signatureString.append((resourceUri == null) ? "" : resourceUri).append("\n");
        signatureString.append((md5 == null) ? "" : md5).append("\n");
        signatureString.append((contentType == null) ? "" : contentType).append("\n");
        signatureString.append(fmt).append("\n");
        signatureString.append(signatureNonce).append("\n");

        // Only keys beginning with lower-case x-wiw- are taken. The TreeMap lower-cases and sorts
        // them, so the signed text does not depend on the header map's iteration order. Keys that
        // differ only in the case of their later letters collapse to one entry, keeping one of
        // their values.
        TreeMap<String, String> signedHeadersMap = new TreeMap<String, String>();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey().startsWith("x-wiw-")) {
                signedHeadersMap.put(entry.getKey().toLowerCase(), entry.getValue());
            }
        }
        // Each signed header adds name:value and a newline, for example x-wiw-a:1 followed by
        // x-wiw-b:2.
        for (String signedHeaderName : signedHeadersMap.keySet()) {
            signatureString.append(signedHeaderName).append(":").append(signedHeadersMap.get(signedHeaderName)).append("\n");
        }

        String sig = hmacSha1Base64(accessSecret, signatureString.toString());

        return sig;
    }

    /**
     * Does nothing unless debug logging is on. The random id tags the url line and header lines of
     * a single call so they can be matched up in the log.
     */
    public static void logRequest(String url, Map<String, String> headers) {
        if (AppSettings.isDebugLoggable()) {
            String loggingId = UUID.randomUUID().toString();
            LogUtils.logInfo(loggingId, "url:" + url);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                LogUtils.logDebug(loggingId, entry.getKey() + ":" + entry.getValue());
            }
        }
    }

    /**
     * Works like logRequest, but for commons-httpclient Header arrays.
     */
    public static void logHeaders(String url, Header[] headers) {
        if (AppSettings.isDebugLoggable()) {
            String loggingId = UUID.randomUUID().toString();
            LogUtils.logInfo(loggingId, "url:" + url);
            for (Header header : headers) {
                LogUtils.logDebug(loggingId, header.getName() + ":" + header.getValue());
            }
        }
    }

    /**
     * Converts both checked failures to RuntimeException, so callers of the signing methods need
     * no try block.
     */
    private static byte[] hmacSha1(byte[] keyBytes, byte[] text) {
        try {
            Mac hmacSha1 = Mac.getInstance("HmacSHA1");
            SecretKey key = new SecretKeySpec(keyBytes, "HmacSHA1");
            hmacSha1.init(key);
            return hmacSha1.doFinal(text);
        } catch (NoSuchAlgorithmException exc) {
            throw new RuntimeException("NoSuchAlgorithm:HmacSHA1");
        } catch (InvalidKeyException exc) {
            throw new RuntimeException("InvalidKey.");
        }
    }

    // The key is Base64-encoded before it is used for the HMAC.
    private static String hmacSha1Base64(String keyStr, String dataStr) {
        try {
            keyStr = new String(Base64.encodeBase64(keyStr.getBytes("UTF-8")));
            byte[] result = hmacSha1(keyStr.getBytes("UTF-8"), dataStr.getBytes("UTF-8"));
            // HMAC-SHA1 yields 20 bytes, so the signature is always 28 Base64 characters.
            return new String(Base64.encodeBase64(result));
        } catch (UnsupportedEncodingException exc) {
            throw new RuntimeException("UnsupportedEncoding:UTF-8");
        }
    }

    /**
     * Returns a new client on each call, set to HTTP/1.1 with a connection timeout of 10000 ms (10
     * seconds).
     */
    public static HttpClient createHttpClient() {
        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(
                "http.protocol.version", HttpVersion.HTTP_1_1);
        httpClient.getHttpConnectionManager().getParams()
                .setConnectionTimeout(10000);
        return httpClient;
    }
}
