// Stand-in for the app's web service (the real one can't be had): one request as the stub server
// sees it (path, raw query, headers, JSON body), the checks of the app's signature/auth headers
// and the error reply {"c":"<ResultCode>"}.
package com.caltano.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Call {

    /** An answer with one of the app's result codes (ResultCode names). */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code) {
            super(code);
            this.code = code;
        }

        int status() {
            switch (code) {
                case "NotFound": return 404;
                case "MethodNotAllowed": return 405;
                case "UserExists": return 409;
                case "InternalError": case "RedisError": return 500;
                default: return 400; // never 401/403: Volley would retry them
            }
        }
    }

    final String method, host, rawBody;
    final String[] seg; // path below /iphoto-web, e.g. "/S/s1/p2" -> {"S","s1","p2"}
    final Map<String, String> query = new HashMap<>();
    final Headers headers;
    Store.User user;
    private JsonObject body;

    Call(String method, String apiPath, String rawQuery, Headers headers, byte[] body) {
        this.method = method;
        this.headers = headers;
        this.rawBody = new String(body, StandardCharsets.UTF_8);
        this.host = headers.getFirst("Host");
        this.seg = apiPath.replaceAll("^/+|/+$", "").split("/");
        if (rawQuery != null) { // values are sent unescaped (Base64 may hold + / =): no URL decoding
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
    }

    static ApiError fail(String code) {
        return new ApiError(code);
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    String q(String name) {
        String v = query.get(name);
        return v == null ? "" : v;
    }

    String d() {
        return q("d");
    }

    boolean is(String m) {
        return method.equals(m);
    }

    JsonObject body() {
        if (body == null) {
            try {
                JsonElement e = JsonParser.parseString(rawBody);
                if (!e.isJsonObject()) throw fail("InvalidBody");
                body = e.getAsJsonObject();
            } catch (RuntimeException e) {
                throw e instanceof ApiError ? (ApiError) e : fail("InvalidBody");
            }
        }
        return body;
    }

    static String str(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? def : e.getAsString();
    }

    static long num(JsonObject o, String key, long def) {
        try {
            return Long.parseLong(str(o, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            throw fail("InvalidArgument");
        }
    }

    String need(String key) {
        String v = str(body(), key, "");
        if (v.isBlank()) throw fail("MissingArgument");
        return v;
    }

    String needQuery(String key) {
        if (q(key).isBlank()) throw fail("MissingArgument");
        return q(key);
    }

    Store.User me() {
        if (user == null) throw fail("LoginRequired");
        return user;
    }

    /** x-wiw-mk "page:size" (1-based page). */
    <T> List<T> page(List<T> all) {
        int page = 1, size = 10;
        String mk = header("x-wiw-mk");
        if (mk != null && !mk.isBlank()) {
            String[] v = mk.split(":");
            try {
                page = Integer.parseInt(v[0].trim());
                size = v.length > 1 ? Integer.parseInt(v[1].trim()) : size;
            } catch (NumberFormatException e) {
                throw fail("InvalidArgument");
            }
        }
        int from = Math.max(0, (page - 1) * Math.max(1, size));
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The x-wiw-l location "lng:lat" as the model's "lat:lng". */
    String latLng() {
        String[] v = String.valueOf(header("x-wiw-l")).split(":");
        return v.length == 2 ? v[1] + ":" + v[0] : "";
    }

    String area() {
        String a = header("x-wiw-a");
        try {
            return a == null ? "" : unb64(a);
        } catch (ApiError e) {
            return "";
        }
    }

    String uploadBase() {
        return "http://" + (host == null ? "127.0.0.1" : host) + StubServer.ROOT + "/upload/";
    }

    // ---- signatures --------------------------------------------------------------------------

    static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    static String b64(String s) {
        return b64(s.getBytes(StandardCharsets.UTF_8));
    }

    static String unb64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw fail("InvalidArgument");
        }
    }

    /** RequestSigner.md5Base64. */
    static String md5b64(String s) {
        try {
            return b64(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** RequestSigner.sign / hmacSha1Base64: the key is the Base64 text of the secret. */
    static String hmac(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(b64(secret).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encryptor.encrypt is missing from the app; the stub takes it to be Base64 of the UTF-8 text,
     * so this undoes it.
     */
    static String decrypt(String s) {
        return unb64(s);
    }

    String requireHeader(String name) {
        String v = header(name);
        if (v == null) throw fail("MissingArgument");
        return v;
    }

    /** The decoded AccessKey header ("" when absent or empty). */
    String accessKey() {
        String ak = header("AccessKey");
        return ak == null || ak.isBlank() ? "" : unb64(ak);
    }

    /**
     * Checks an account request signed by RequestSigner.signRequest(fixedPath, METHOD, ...): the
     * string is fixedPath + METHOD, Content-Md5, Content-Type, Date, SignatureNonce and every
     * x-wiw-* header sorted, each line ending in "\n".
     */
    void checkHmac(String fixedPath, String secret) {
        StringBuilder sb = new StringBuilder(fixedPath).append(method).append('\n');
        String md5 = header("Content-Md5"), type = header("Content-Type");
        sb.append(md5 == null ? "" : md5).append('\n').append(type == null ? "" : type).append('\n');
        sb.append(requireHeader("Date")).append('\n').append(requireHeader("SignatureNonce")).append('\n');
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey().toLowerCase().startsWith("x-wiw-")) {
                signed.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }
        signed.forEach((k, v) -> sb.append(k).append(':').append(v).append('\n'));
        if (!hmac(secret, sb.toString()).equals(requireHeader("Signature"))) throw fail("SignatureDoesNotMatch");
    }

    /**
     * Checks a Volley request (AuthenticatedRequest.getHeaders): Signature = Base64(MD5(as + at +
     * nonce)) for the session whose access key is AccessKey. An empty or unknown key is a guest.
     */
    void checkSession(Store store) {
        String sig = requireHeader("Signature"), nonce = requireHeader("SignatureNonce");
        String ak = accessKey();
        Store.User u = store.byAk.get(ak);
        if (ak.isEmpty() && !sig.equals(md5b64(nonce))) throw fail("SignatureDoesNotMatch");
        if (u != null) {
            if (!sig.equals(md5b64(u.as + u.at + nonce))) throw fail("SignatureDoesNotMatch");
            user = u;
        }
    }
}
