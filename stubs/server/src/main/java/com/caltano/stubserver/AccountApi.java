// Stand-in for the app's web service (the real one can't be had): accounts and device/system paths
// — /FO first open, /FR anonymous start, /R sign up, /I sign in, /D0 password
// change, /D2 + /D1 password reset by pin, /K version check, /U profile, /SCC remote
// configuration, /Z feedback, /N notifications.
package com.caltano.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import static com.caltano.stubserver.Call.fail;
import static com.caltano.stubserver.Store.obj;

final class AccountApi {
    static final String GUEST = "guest@account.example";        // AccountRequest /D1, /D2
    static final String FIRST_OPEN = "access-key@service.example"; // FirstOpenRequest /FO
    static final String SCC_SALT = "SIGNATURE_SALT_PLACEHOLDER";   // LoginResponseHandler
    static final String PIN_SALT = "SALT_PLACEHOLDER";             // AccountRequest.resetPassword
    private static final String[] FO_HEADERS = {"FoAdid", "FoAnid", "FoCarrier", "FoCoun", "FoDvmd", "FoImei", "FoLang", "FoOsvs", "FoRef"};
    private static final long PIN_INTERVAL = 60_000, PIN_LIFETIME = 30 * 60_000;

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    AccountApi(Store store) {
        this.store = store;
    }

    /** Paths signed by the account schemes (not the Volley session); the dispatcher skips checkSession for them. */
    static boolean ownAuth(String root) {
        return List.of("FO", "FR", "R", "I", "D0", "D1", "D2", "K").contains(root);
    }

    JsonObject handle(Call c) {
        switch (c.seg[0]) {
            case "FO": return firstOpen(only(c, "POST"));
            case "FR": return anonymousStart(only(c, "POST"));
            case "R": return signUp(only(c, "POST"));
            case "I": return signIn(only(c, "PUT"));
            case "D0": return changePassword(only(c, "PUT"));
            case "D1": return resetPassword(only(c, "PUT"));
            case "D2": return issuePin(only(c, "GET"));
            case "K": return versionCheck(only(c, "GET"));
            case "U": return profile(c);
            case "SCC": return remoteConfig(only(c, "GET"));
            case "Z": return feedback(only(c, "POST"));
            case "N": return notifications(only(c, "GET"));
            default: throw fail("NotFound");
        }
    }

    static Call only(Call c, String method) {
        if (!c.is(method)) throw fail("MethodNotAllowed");
        return c;
    }

    private JsonObject firstOpen(Call c) {
        if (!FIRST_OPEN.equals(c.accessKey())) throw fail("AccessDenied");
        c.checkHmac("/FO", FIRST_OPEN);
        String dev = c.requireHeader("x-wiw-d");
        StringBuilder md5 = new StringBuilder("<FO_MD5_SALT>").append(dev.toUpperCase());
        JsonObject info = new JsonObject();
        for (String h : FO_HEADERS) {
            String v = c.header(h);
            if (v != null && !v.isBlank()) {
                String raw = Call.unb64(v);
                md5.append(raw);
                info.addProperty(h, raw);
            }
        }
        if (!Call.md5b64(md5.toString()).equals(c.requireHeader("FoMd5"))) throw fail("InvalidArgument");
        store.devices.put(dev, info);
        return new JsonObject();
    }

    /** /FR and /R: AccessKey = Base64(account), Signature = Base64(Encryptor.encrypt(password)). */
    private String[] accountAndPassword(Call c) {
        String account = c.accessKey();
        String password = Call.decrypt(Call.unb64(c.requireHeader("Signature")));
        if (account.isBlank() || password.isEmpty()) throw fail("MissingArgument");
        if (store.byName.containsKey(Store.loginKey(account))) throw fail("UserExists");
        return new String[] {account, password};
    }

    private JsonObject anonymousStart(Call c) {
        String[] ap = accountAndPassword(c);
        Store.User u = store.newUser(ap[0], ap[1]);
        u.fou = "guest-" + Store.token().substring(0, 8); // the client keeps fou (not the account) to sign in again
        store.addName(u, u.fou);
        return store.credentials(u);
    }

    private JsonObject signUp(Call c) {
        String[] ap = accountAndPassword(c);
        String nn = Call.str(c.body(), "nn", "");
        Store.User u = store.newUser(ap[0], ap[1]);
        u.nn = nn;
        u.ou = ap[0];
        u.em = ap[0].contains("@") ? Store.loginKey(ap[0]) : "";
        return store.credentials(u);
    }

    private Store.User signedUser(Call c, String fixedPath) {
        String account = c.accessKey();
        if (account.isBlank()) throw fail("LoginRequired");
        Store.User u = store.byName.get(Store.loginKey(account));
        if (u == null) throw fail("UserOrPasswordWrong");
        try {
            c.checkHmac(fixedPath, u.password);
        } catch (Call.ApiError e) {
            throw "SignatureDoesNotMatch".equals(e.code) ? fail("UserOrPasswordWrong") : e;
        }
        return u;
    }

    private JsonObject signIn(Call c) {
        c.body();
        return store.credentials(signedUser(c, "/I"));
    }

    private JsonObject changePassword(Call c) {
        if (GUEST.equalsIgnoreCase(c.accessKey().trim())) throw fail("UserNotPermitted");
        Store.User u = signedUser(c, "/D0");
        u.password = Call.decrypt(c.need("np"));
        return new JsonObject();
    }

    private void guestSigned(Call c) {
        if (!GUEST.equals(c.accessKey())) throw fail("AccessDenied");
        c.checkHmac(c.seg[0].equals("D1") ? "/D1" : "/D2", GUEST);
    }

    private Store.User byEmail(String email) {
        Store.User u = store.byName.get(Store.loginKey(email));
        if (u == null || !u.em.equals(Store.loginKey(email))) throw fail("UserNotExists");
        return u;
    }

    private JsonObject issuePin(Call c) {
        guestSigned(c);
        String email = Call.unb64(c.needQuery("pm"));
        byEmail(email);
        String[] old = store.pins.get(Store.loginKey(email));
        long now = System.currentTimeMillis();
        if (old != null && now - Long.parseLong(old[1]) < PIN_INTERVAL) throw fail("PinCodeTimeLimited");
        String pin = String.format("%06d", random.nextInt(1_000_000));
        store.pins.put(Store.loginKey(email), new String[] {pin, String.valueOf(now)});
        System.out.println("[stub-server] pin code for " + email + ": " + pin);
        return new JsonObject();
    }

    private JsonObject resetPassword(Call c) {
        guestSigned(c);
        String email = Call.unb64(c.need("em"));
        String np = c.need("np"), ph = c.need("ph");
        Store.User u = byEmail(email);
        String[] pin = store.pins.get(Store.loginKey(email));
        if (pin == null || System.currentTimeMillis() - Long.parseLong(pin[1]) > PIN_LIFETIME
                || !ph.equals(Call.md5b64(c.requireHeader("x-wiw-d") + pin[0] + email + PIN_SALT))) {
            throw fail("PinCodeTimeoutOrNotExists");
        }
        u.password = Call.decrypt(np);
        store.pins.remove(Store.loginKey(email));
        return new JsonObject();
    }

    private JsonObject versionCheck(Call c) {
        int vc;
        try {
            vc = Integer.parseInt(c.needQuery("vc"));
        } catch (NumberFormatException e) {
            throw fail("InvalidArgument");
        }
        if (store.newestVersionCode <= vc) return obj("vd", 0);
        return obj("vd", 1, "vk", store.newestVersionMarketUrl, "vp", store.newestVersionUrl, "vm", store.newestVersionMessage);
    }

    private JsonObject profile(Call c) {
        Store.User u = c.me();
        if (c.is("GET")) {
            JsonObject o = store.credentials(u);
            o.remove("ak");
            o.remove("as");
            o.remove("at");
            return o;
        }
        only(c, "PUT");
        JsonObject b = c.body();
        if ("4".equals(c.d())) { // confirm the uploaded avatar
            Store.Picture p = store.pictures.get(c.need("pi"));
            if (p == null || p.kind != 1 || !p.ownerId.equals(u.id) || !p.token.equals(c.need("ut")) || p.data == null) {
                throw fail("InvalidArgument");
            }
            p.ss = 1;
            u.op = p.id;
        } else if (b.has("ou")) { // named account in place of the anonymous one
            String ou = c.need("ou");
            Store.User other = store.byName.get(Store.loginKey(ou));
            if (other != null && other != u) throw fail("UserExists");
            u.password = Call.decrypt(c.need("np"));
            u.nn = Call.str(b, "nn", u.nn);
            u.ou = ou;
            store.addName(u, ou);
            if (ou.contains("@")) {
                u.em = Store.loginKey(ou);
            }
            if (Call.num(b, "ii", 1) == 0) {
                clearData(u);
            }
        } else if (b.has("ueb")) {
            long ueb = Call.num(b, "ueb", 0);
            String em = Store.loginKey(c.need("em"));
            if (ueb == 1) {
                Store.User other = store.byName.get(em);
                if (other != null && other != u) throw fail("UserExists");
                store.removeName(u, u.em);
                u.em = em; // no mail is sent: a bound e-mail counts as confirmed (uec 1)
                store.addName(u, em);
            } else if (ueb == 2 && em.equals(u.em)) {
                store.removeName(u, u.em);
                u.em = "";
            } else {
                throw fail("InvalidArgument");
            }
        } else if (b.has("up")) { // allocate the avatar picture and its upload slot
            Store.Picture p = store.newPicture(u.id, 1, null);
            return obj("ur", c.uploadBase(), "pi", p.id, "ut", p.token, "sq", Call.str(b, "sq", ""));
        } else if (b.has("nn")) {
            u.nn = Call.str(b, "nn", "");
        } else {
            throw fail("MissingArgument");
        }
        return new JsonObject();
    }

    /** "ii":0 on the account upgrade: the named account starts without the anonymous data. */
    private void clearData(Store.User u) {
        store.colls.values().removeIf(k -> k.ownerId.equals(u.id));
        store.pictures.values().removeIf(p -> p.ownerId.equals(u.id) && p.kind != 1);
        store.bookmarks.values().removeIf(b -> b.ownerId.equals(u.id));
        store.comments.values().removeIf(m -> m.authorId.equals(u.id));
        for (Store.Coll k : store.colls.values()) {
            k.pics.removeIf(id -> !store.pictures.containsKey(id));
            k.followers.remove(u.id);
        }
        for (Store.Picture p : store.pictures.values()) {
            p.likes.remove(u.id);
            p.good.remove(u.id);
            p.bad.remove(u.id);
        }
    }

    private JsonObject remoteConfig(Call c) {
        JsonObject o = new JsonObject();
        if (store.remoteConfig.size() > 0) {
            // LoginResponseHandler skips the first 17 characters of the decoded dt
            String dt = Call.b64(String.format("%017d", System.currentTimeMillis()) + store.remoteConfig);
            o.addProperty("dt", dt);
            o.addProperty("sn", Call.hmac(c.requireHeader("x-wiw-d").toUpperCase() + SCC_SALT, SCC_SALT + dt));
        }
        return o;
    }

    private JsonObject feedback(Call c) {
        store.feedback.add(obj("de", c.need("de"), "cf", Call.str(c.body(), "cf", ""), "user", c.user == null ? "" : c.user.id,
                "dev", c.header("x-wiw-d"), "tm", System.currentTimeMillis()));
        return new JsonObject();
    }

    private JsonObject notifications(Call c) {
        Store.User u = c.me();
        long bt, et;
        try {
            bt = c.q("bt").isBlank() ? Long.MIN_VALUE : Long.parseLong(c.q("bt"));
            et = c.q("et").isBlank() ? Long.MAX_VALUE : Long.parseLong(c.q("et"));
        } catch (NumberFormatException e) {
            throw fail("InvalidArgument");
        }
        List<Store.Note> mine = new ArrayList<>();
        for (Store.Note n : store.notes) {
            if (n.ownerId.equals(u.id) && n.time > bt && n.time <= et) {
                mine.add(n);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("da", mine.size());
        if ("1".equals(c.d())) return o;
        if (!"2".equals(c.d())) throw fail("InvalidArgument");
        JsonArray dt = new JsonArray();
        JsonObject ps = new JsonObject(), se = new JsonObject(), ts = new JsonObject(), cs = new JsonObject();
        for (Store.Note n : mine) {
            dt.add(n.json);
            for (String key : new String[] {"nsi", "snpi", "ndi"}) {
                String id = n.json.get(key).getAsString();
                if (store.pictures.containsKey(id)) {
                    ps.add(id, store.picture(store.pictures.get(id), u));
                } else if (store.colls.containsKey(id)) {
                    // comment notices (no 4) look topics up in "se" as well, so both maps get them
                    se.add(id, store.coll(store.colls.get(id), u));
                    ts.add(id, store.coll(store.colls.get(id), u));
                } else if (store.comments.containsKey(id)) {
                    cs.add(id, store.comment(store.comments.get(id)));
                }
            }
        }
        o.add("dt", dt);
        o.add("ps", ps);
        o.add("se", se);
        o.add("ts", ts);
        o.add("cs", cs);
        return o;
    }
}
