// Stand-in for the app's web service (the real one can't be had): a small in-memory server on the
// JDK's HttpServer that answers every path the app calls, checks the
// app's signature/auth headers and answers {"c":"<ResultCode>"} on a bad request.
//
// Layout on one port (same paths as the real hosts):
//   http://127.0.0.1:PORT/iphoto-web/<apiPath>     API (the app's "http://biz.photohost.example/iphoto-web")
//   http://127.0.0.1:PORT/iphoto-web/upload/<ut>   raw PUT of picture bytes (the "ur" the server hands out)
//   http://127.0.0.1:PORT/<id>/<n>.jpg             pictures (the app's "http://pic.appsite.example/"),
//                                                  also served under /iphoto-web/pic/<id>/<n>.jpg
//   http://127.0.0.1:PORT/00001/cfiso/64/<CC>.png  country flags (generated; "http://pic.photoapp.example/")
package com.caltano.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {
    static final String ROOT = "/iphoto-web";
    private static final Pattern PICTURE = Pattern.compile("/([^/]+)/(\\d+)\\.jpg");
    private static final Pattern FLAG = Pattern.compile("/00001/cfiso/\\d+/([A-Za-z]{2})\\.png");
    private static final Set<String> ACCOUNT_PATHS = Set.of("U", "SCC", "Z", "N");

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store = new Store();
    private final AccountApi accounts = new AccountApi(store);
    private final ContentApi content = new ContentApi(store);
    private volatile boolean logging;
    private volatile boolean refuseUploads;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** What the app's API base ("http://biz.photohost.example/iphoto-web") must point at. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + ROOT;
    }

    /** What the app's picture base ("http://pic.appsite.example/") must point at. */
    public String getPictureBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Prints one line per request. */
    public StubServer setLogging(boolean logging) {
        this.logging = logging;
        return this;
    }

    // ---- hooks for what the app itself cannot create or read ----------------------------------

    /** The version /K reports as newest (vd 1 when the app's vc is lower): vk market URL, vp download URL, vm message. */
    public void setNewestVersion(int code, String marketUrl, String downloadUrl, String message) {
        synchronized (store) {
            store.newestVersionCode = code;
            store.newestVersionMarketUrl = marketUrl;
            store.newestVersionUrl = downloadUrl;
            store.newestVersionMessage = message;
        }
    }

    /** A setting /SCC pushes (AppSettings keys such as "PAGE_SIZE"); value a String, Number or Boolean, null to drop it. */
    public void setRemoteConfig(String key, Object value) {
        synchronized (store) {
            if (value == null) {
                store.remoteConfig.remove(key);
            } else if (value instanceof Number) {
                store.remoteConfig.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                store.remoteConfig.addProperty(key, (Boolean) value);
            } else {
                store.remoteConfig.addProperty(key, String.valueOf(value));
            }
        }
    }

    /** The pin /D2 issued for email (delivered out of band; also printed), or null. */
    public String getPinCode(String email) {
        synchronized (store) {
            String[] pin = store.pins.get(Store.loginKey(email));
            return pin == null ? null : pin[0];
        }
    }

    /** Adds a POI category under parentId ("" = top level); returns its id. */
    public String addPoiCategory(String parentId, String name) {
        synchronized (store) {
            Store.Category k = new Store.Category();
            k.id = store.newId("k");
            k.parentId = parentId == null ? "" : parentId;
            k.su = name;
            k.lm = System.currentTimeMillis();
            store.categories.put(k.id, k);
            return k.id;
        }
    }

    /** Adds a POI (area west/south/east/north in degrees) in a category and country; returns its id. */
    public String addPoi(String categoryId, String countryCode, String name, String description,
                         double west, double south, double east, double north, int zoom) {
        synchronized (store) {
            Store.Poi p = new Store.Poi();
            p.id = store.newId("poi");
            p.categoryId = categoryId;
            p.cc = countryCode.toUpperCase();
            p.su = name;
            p.de = description;
            p.wsx = west;
            p.wsy = south;
            p.enx = east;
            p.eny = north;
            p.zl = zoom;
            store.pois.put(p.id, p);
            return p.id;
        }
    }

    /** While set, every upload (PUT <ur><ut>) is refused with InvalidBody, as a service that rejects the file. */
    public void setRefuseUploads(boolean refuse) {
        refuseUploads = refuse;
    }

    /** Feedback sent through /Z, as JSON texts. */
    public List<String> getFeedback() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            store.feedback.forEach(f -> out.add(f.toString()));
            return out;
        }
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void serve(HttpExchange ex) {
        String path = ex.getRequestURI().getRawPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Matcher flag = FLAG.matcher(path);
            if (path.startsWith(ROOT + "/upload/")) {
                upload(ex, path.substring(ROOT.length() + 8), body);
            } else if (path.startsWith(ROOT + "/pic/")) {
                picture(ex, path.substring(ROOT.length() + 4));
            } else if (path.startsWith(ROOT + "/")) {
                api(ex, path.substring(ROOT.length()), body);
            } else if (flag.matches()) {
                send(ex, 200, "image/png", flag(flag.group(1).toUpperCase()));
            } else {
                picture(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error(ex, new Call.ApiError("InternalError"));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String apiPath, byte[] body) throws IOException {
        Call c = new Call(ex.getRequestMethod(), apiPath, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
        JsonObject reply;
        try {
            synchronized (store) {
                reply = dispatch(c);
            }
        } catch (Call.ApiError e) {
            error(ex, e);
            return;
        }
        send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject dispatch(Call c) {
        if (c.header("ApiVersion") == null) { // every app request to the API sends Version and ApiVersion
            throw Call.fail("MissingArgument");
        }
        String root = c.seg[0];
        if (AccountApi.ownAuth(root)) return accounts.handle(c);
        c.checkSession(store);
        // x-wiw-ct: a retried create (Volley retries once on timeout) gets the first answer again
        String ct = c.header("x-wiw-ct");
        String key = ct != null && !ct.isBlank() && c.user != null && !c.is("GET") ? c.user.id + "|" + ct : null;
        if (key != null && store.replies.containsKey(key)) return store.replies.get(key).deepCopy();
        JsonObject reply = ACCOUNT_PATHS.contains(root) ? accounts.handle(c) : content.handle(c);
        if (key != null) {
            store.replies.put(key, reply.deepCopy());
        }
        return reply;
    }

    /** PUT <ur><ut>: the raw bytes (binary/octet-stream, no auth headers) of the picture bound to the token. */
    private void upload(HttpExchange ex, String token, byte[] body) throws IOException {
        if (!"PUT".equals(ex.getRequestMethod())) {
            error(ex, Call.fail("MethodNotAllowed"));
            return;
        }
        if (body.length == 0 || refuseUploads) {
            error(ex, Call.fail("InvalidBody"));
            return;
        }
        int[] size = new int[2];
        String preview = analyse(body, size);
        synchronized (store) {
            Store.Picture p = store.pictures.get(store.uploadTokens.get(token));
            if (p == null) {
                error(ex, Call.fail("NotFound"));
                return;
            }
            p.data = body;
            p.pw = size[0];
            p.ph = size[1];
            p.pd = preview;
        }
        send(ex, 200, "application/json; charset=UTF-8", "{}".getBytes(StandardCharsets.UTF_8));
    }

    /** Width/height of the image and a tiny Base64 JPEG preview (the "pd" field); zeros and "" if unreadable. */
    private static String analyse(byte[] data, int[] size) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img == null) return "";
            size[0] = img.getWidth();
            size[1] = img.getHeight();
            double scale = 24.0 / Math.max(size[0], size[1]);
            int w = Math.max(1, (int) (size[0] * scale)), h = Math.max(1, (int) (size[1] * scale));
            BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = small.createGraphics();
            g.drawImage(img, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "jpg", out);
            return Call.b64(out.toByteArray());
        } catch (Exception | LinkageError e) {
            return "";
        }
    }

    private void picture(HttpExchange ex, String path) throws IOException {
        Matcher m = PICTURE.matcher(path);
        byte[] data = null;
        if (m.matches() && "GET".equals(ex.getRequestMethod())) {
            synchronized (store) {
                Store.Picture p = store.pictures.get(m.group(1));
                data = p == null ? null : p.data;
            }
        }
        if (data == null) {
            error(ex, Call.fail("NotFound"));
        } else {
            send(ex, 200, "image/jpeg", data);
        }
    }

    /** A plain two-band 64x48 PNG whose colours follow the country code (no flag images are served). */
    private static byte[] flag(String cc) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color((cc.hashCode() * 40503) & 0xFFFFFF));
        g.fillRect(0, 0, 64, 24);
        g.setColor(new Color((cc.hashCode() * 7919 + 0x5A5A5A) & 0xFFFFFF));
        g.fillRect(0, 24, 64, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void error(HttpExchange ex, Call.ApiError e) {
        JsonObject o = new JsonObject();
        o.addProperty("c", e.code);
        try {
            send(ex, e.status(), "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        if (logging) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090).setLogging(true);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.getBaseUrl());
        System.out.println("pictures: " + server.getPictureBaseUrl());
    }
}
