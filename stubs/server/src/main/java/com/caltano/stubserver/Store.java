// Stand-in for the app's web service (the real one can't be had): the in-memory data of the stub
// server (users, pictures, series/topics, comments, bookmarks, POIs, notifications) and the JSON
// shapes the app parses. Callers hold the Store's lock.
package com.caltano.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

final class Store {

    static final class User {
        String id, password, nn = "", em = "", fou = "", ou = "", op = "", ak, as, at;
        final Set<String> names = new LinkedHashSet<>(); // every login name (account, fou, ou, email)

        String display() {
            return !nn.isEmpty() ? nn : !ou.isEmpty() ? ou : fou;
        }
    }

    /** kind: 0 posted picture, 1 avatar, 2 bookmark thumbnail, 3 topic cover. */
    static final class Picture {
        String id, ownerId, token, sq = "", de = "", lc = "", ar = "", pd = "";
        int kind, ss, ph, pw;
        long cm, tm;
        byte[] data;
        final Set<String> good = new LinkedHashSet<>(), bad = new LinkedHashSet<>(), likes = new LinkedHashSet<>();
    }

    /** A series (tp 3) or topic (tp 4). */
    static final class Coll {
        String id, ownerId, su = "", de = "", ctp = "", cover = "";
        int tp, ss;
        long tm, lm;
        final List<String> pics = new ArrayList<>();
        final Set<String> followers = new LinkedHashSet<>();
    }

    static final class Comment {
        String id, authorId, pictureId, collId, de, lc = "", ar = "";
        long tm;
    }

    static final class Bookmark {
        String id, ownerId, su, lc, sq, pictureId;
    }

    static final class Category {
        String id, parentId, su;
        long lm;
    }

    static final class Poi {
        String id, categoryId, cc, su, de;
        double wsx, wsy, enx, eny;
        int zl;
    }

    /** One confirm id (ci) of a series/topic post: the pictures it created and whether it is a new cover. */
    static final class Batch {
        String ci, collId, userId;
        final List<String> newPics = new ArrayList<>();
        boolean cover;
    }

    static final class Note {
        String ownerId;
        long time;
        JsonObject json;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byName = new HashMap<>(), byAk = new HashMap<>();
    final Map<String, Picture> pictures = new LinkedHashMap<>();
    final Map<String, String> uploadTokens = new HashMap<>(); // upload token -> picture id
    final Map<String, Coll> colls = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Bookmark> bookmarks = new LinkedHashMap<>();
    final Map<String, Category> categories = new LinkedHashMap<>();
    final Map<String, Poi> pois = new LinkedHashMap<>();
    final Map<String, Batch> batches = new HashMap<>();
    final List<Note> notes = new ArrayList<>();
    final Map<String, JsonObject> devices = new HashMap<>(), replies = new HashMap<>();
    final Map<String, String[]> pins = new HashMap<>(); // lower-cased email -> {pin, issued ms}
    final List<JsonObject> feedback = new ArrayList<>();
    final JsonObject remoteConfig = new JsonObject();
    int newestVersionCode = -1;
    String newestVersionMarketUrl = "", newestVersionUrl = "", newestVersionMessage = "";
    private long seq = 1000;

    String newId(String prefix) {
        return prefix + (++seq);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String loginKey(String name) {
        return name.contains("@") ? name.trim().toLowerCase() : name.trim();
    }

    User newUser(String account, String password) {
        User u = new User();
        u.id = newId("u");
        u.password = password;
        u.ak = token();
        u.as = token();
        u.at = token();
        users.put(u.id, u);
        byAk.put(u.ak, u);
        addName(u, account);
        return u;
    }

    void addName(User u, String name) {
        if (name != null && !name.isBlank()) {
            u.names.add(loginKey(name));
            byName.put(loginKey(name), u);
        }
    }

    void removeName(User u, String name) {
        if (name != null && !name.isBlank() && byName.get(loginKey(name)) == u) {
            u.names.remove(loginKey(name));
            byName.remove(loginKey(name));
        }
    }

    /** A JSON object from key/value pairs (String, Number, Boolean or JsonElement values; null gives ""). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v == null ? "" : v.toString()));
        }
        return o;
    }

    /** Credentials as LoginResponseListener reads them. */
    JsonObject credentials(User u) {
        return obj("ak", u.ak, "as", u.as, "at", u.at, "nn", u.nn, "em", u.em, "fou", u.fou, "ou", u.ou, "op", u.op,
                "uec", u.em.isEmpty() ? 0 : 1);
    }

    Picture newPicture(String ownerId, int kind, JsonObject place) {
        Picture p = new Picture();
        p.id = newId("p");
        p.ownerId = ownerId;
        p.kind = kind;
        p.cm = System.currentTimeMillis();
        p.tm = p.cm;
        if (place != null) {
            p.sq = Call.str(place, "sq", "");
            p.lc = Call.str(place, "lc", "");
            p.ar = Call.str(place, "ar", "");
            p.de = Call.str(place, "de", "");
            p.tm = Call.num(place, "tm", p.cm);
        }
        p.token = token();
        pictures.put(p.id, p);
        uploadTokens.put(p.token, p.id);
        return p;
    }

    boolean visible(Picture p, User viewer) {
        return p.kind == 0 && (p.ss == 1 || (viewer != null && viewer.id.equals(p.ownerId)));
    }

    boolean visible(Coll c, User viewer) {
        return c.ss == 1 || (viewer != null && viewer.id.equals(c.ownerId));
    }

    /** The published pictures of a series/topic, in the order they were added. */
    List<Picture> collPictures(Coll c) {
        return c.pics.stream().map(pictures::get).filter(p -> p != null && p.ss == 1).collect(Collectors.toList());
    }

    /** The series/topics holding a picture (the "re" parent references). */
    List<Coll> parents(Picture p, User viewer) {
        return colls.values().stream().filter(c -> c.pics.contains(p.id) && visible(c, viewer)).collect(Collectors.toList());
    }

    /** Comments on exactly this picture/collection pair (null = none), newest first. */
    List<Comment> commentsOn(String pictureId, String collId) {
        List<Comment> out = comments.values().stream()
                .filter(m -> Objects.equals(m.pictureId, pictureId) && Objects.equals(m.collId, collId)).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    /** All comments touching a picture (pictureId given) or a series/topic. */
    int commentCount(String pictureId, String collId) {
        return (int) comments.values().stream().filter(m -> pictureId != null ? pictureId.equals(m.pictureId) : collId.equals(m.collId)).count();
    }

    String ownerName(String ownerId) {
        return users.containsKey(ownerId) ? users.get(ownerId).display() : "";
    }

    String ownerAvatar(String ownerId) {
        return users.containsKey(ownerId) ? users.get(ownerId).op : "";
    }

    JsonObject picture(Picture p, User viewer) {
        return obj("id", p.id, "ss", p.ss, "gd", p.good.size(), "bd", p.bad.size(), "va", p.likes.size(),
                "ca", commentCount(p.id, null), "de", p.de, "cm", p.cm, "tm", p.tm, "lc", p.lc, "ar", p.ar,
                "ow", ownerName(p.ownerId), "op", ownerAvatar(p.ownerId), "pt", 3,
                "ff", viewer != null && p.likes.contains(viewer.id) ? 1 : 0, "pd", p.pd, "ph", p.ph, "pw", p.pw);
    }

    String coverOf(Coll c) {
        if (!c.cover.isEmpty() && pictures.containsKey(c.cover)) return c.cover;
        List<Picture> ps = collPictures(c);
        return ps.isEmpty() ? "" : ps.get(0).id;
    }

    JsonObject coll(Coll c, User viewer) {
        List<Picture> ps = collPictures(c);
        String cover = coverOf(c);
        Picture cp = pictures.get(cover);
        String cpd = cp == null ? "" : cp.pd;
        Picture where = cp != null && !cp.lc.isEmpty() ? cp : ps.isEmpty() ? null : ps.get(0);
        return obj("id", c.id, "tp", c.tp, "su", c.su, "de", c.de, "pa", ps.size(), "wa", c.followers.size(),
                "ca", commentCount(null, c.id), "ff", viewer != null && c.followers.contains(viewer.id) ? 1 : 0,
                "cp", cover, "cpd", cpd, "cpt", 3, "cv", obj("id", cover, "pd", cpd, "pt", 3), "ctp", c.ctp,
                "ss", c.ss, "tm", c.tm, "lm", c.lm, "lc", where == null ? "" : where.lc, "ar", where == null ? "" : where.ar,
                "ow", ownerName(c.ownerId), "op", ownerAvatar(c.ownerId));
    }

    JsonObject comment(Comment m) {
        return obj("id", m.id, "de", m.de, "tm", m.tm, "gd", 0, "bd", 0, "lc", m.lc, "ar", m.ar,
                "ow", ownerName(m.authorId), "op", ownerAvatar(m.authorId));
    }

    /** Picture JSON plus its comments within the collection (cs) and its parents (re), as detail pages embed it. */
    JsonObject pictureInColl(Picture p, Coll c, User viewer) {
        JsonObject o = picture(p, viewer);
        o.add("cs", comments(commentsOn(p.id, c == null ? null : c.id)));
        JsonArray re = new JsonArray();
        for (Coll parent : parents(p, viewer)) {
            re.add(coll(parent, viewer));
        }
        o.add("re", re);
        return o;
    }

    JsonArray comments(List<Comment> list) {
        JsonArray a = new JsonArray();
        for (Comment m : list) {
            a.add(comment(m));
        }
        return a;
    }

    JsonObject bookmark(Bookmark b, String uploadBase) {
        // the area as the app sent it: the app reads it back in its own order
        return obj("id", b.id, "pi", b.pictureId, "ur", uploadBase, "su", b.su, "lc", b.lc);
    }

    JsonObject category(Category k) {
        // hc counts sub-categories: the app opens the place list of a category that has none
        long children = categories.values().stream().filter(c -> k.id.equals(c.parentId)).count();
        return obj("id", k.id, "su", k.su, "pi", k.parentId, "hc", children, "lm", k.lm);
    }

    boolean inCategory(Poi p, String categoryId) {
        for (String id = p.categoryId; id != null && !id.isEmpty(); ) {
            if (id.equals(categoryId)) return true;
            Category k = categories.get(id);
            id = k == null ? null : k.parentId;
        }
        return categoryId == null || categoryId.isEmpty();
    }

    JsonObject poi(Poi p) {
        return obj("id", p.id, "su", p.su, "de", p.de, "wsx", p.wsx, "wsy", p.wsy, "enx", p.enx, "eny", p.eny, "zl", p.zl,
                "cx", (p.wsx + p.enx) / 2, "cy", (p.wsy + p.eny) / 2, "pi", "", "cc", p.cc, "ar", "", "ph", 0, "pw", 0, "pd", "");
    }

    /**
     * Records a notification for ownerId about actor's action, unless the actor owns the item.
     * no: 1 favourite, 2 good vote, 3 follow/like of a series or topic, 4 comment, 5 your picture
     * added to a series/topic, 6 a picture added into your series/topic, 7 your picture removed
     * from a series/topic, 8 a followed series/topic edited.
     */
    void notify(String ownerId, User actor, int no, int nst, String nsi, String snpi, String ndi, int ndt) {
        if (ownerId == null || actor == null || ownerId.equals(actor.id)) {
            return;
        }
        Note n = new Note();
        n.ownerId = ownerId;
        n.time = System.currentTimeMillis();
        n.json = obj("id", newId("n"), "no", no, "nst", nst, "nsi", nsi, "snpi", snpi, "ndi", ndi, "ndt", ndt,
                "not", n.time, "non", actor.display(), "nop", actor.op);
        notes.add(n);
    }
}
