// Stand-in for the app's web service (the real one can't be had): the content paths —
// /P pictures (post, confirm, votes, comments), /V favourites, /C comments, /S series
// and /T topics, /W follows, /GS topic search, /X explore, /E hot items, /POI, /CT, /CC and
// /L bookmarks. Every list is built from what was created through the service.
package com.caltano.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

import static com.caltano.stubserver.AccountApi.only;
import static com.caltano.stubserver.Call.fail;
import static com.caltano.stubserver.Store.obj;

final class ContentApi {
    static final int MAX_BOOKMARKS = 10; // AppSettings.kMaxBookmarkNumberLimit

    private final Store store;

    ContentApi(Store store) {
        this.store = store;
    }

    JsonObject handle(Call c) {
        switch (c.seg[0]) {
            case "P": return pictures(c);
            case "V": return favourites(c);
            case "C": return comments(only(c, "GET"));
            case "S": return colls(c, 3);
            case "T": return colls(c, 4);
            case "W": return follows(c);
            case "GS": return topicSearch(only(c, "GET"));
            case "X": return explore(only(c, "GET"));
            case "E": return events(only(c, "GET"));
            case "POI": return pois(only(c, "GET"));
            case "CT": return categories(only(c, "GET"));
            case "CC": return countries(only(c, "GET"));
            case "L": return bookmarks(c);
            default: throw fail("NotFound");
        }
    }

    // ---- helpers -----------------------------------------------------------------------------

    private Store.Picture picture(String id, Store.User viewer) {
        Store.Picture p = store.pictures.get(id);
        if (p == null || !store.visible(p, viewer)) throw fail("NotFound");
        return p;
    }

    private Store.Coll coll(String id, int tp, Store.User viewer) {
        Store.Coll k = store.colls.get(id);
        if (k == null || k.tp != tp || !store.visible(k, viewer)) throw fail("NotFound");
        return k;
    }

    private static void owned(String ownerId, Store.User u) {
        if (!ownerId.equals(u.id)) throw fail("AccessDenied");
    }

    private static JsonArray array(Call c, String key) {
        JsonElement e = c.body().get(key);
        if (e == null || !e.isJsonArray()) throw fail("MissingArgument");
        return e.getAsJsonArray();
    }

    /** {key: [f(item)...]}. */
    private static <T> JsonObject list(String key, List<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(f.apply(i)));
        return obj(key, a);
    }

    private JsonObject pictures(String key, List<Store.Picture> ps, Store.User viewer) {
        return list(key, ps, p -> store.picture(p, viewer));
    }

    private JsonObject collList(List<Store.Coll> ks, Store.User viewer) {
        return list("dt", ks, k -> store.coll(k, viewer));
    }

    /** Newest first. */
    private static <T> List<T> newest(Collection<T> all, Predicate<T> filter) {
        List<T> out = new ArrayList<>();
        all.stream().filter(filter).forEach(x -> out.add(0, x));
        return out;
    }

    private List<Store.Picture> publicPictures() {
        return newest(store.pictures.values(), p -> p.kind == 0 && p.ss == 1);
    }

    private int pictureScore(Store.Picture p) {
        return p.good.size() + p.likes.size() + store.commentCount(p.id, null);
    }

    private int collScore(Store.Coll k) {
        return k.followers.size() + store.commentCount(null, k.id) + store.collPictures(k).size();
    }

    /** A new picture slot as the post listeners read it: {id, ut, sq}. */
    private static JsonObject slot(Store.Picture p) {
        return obj("id", p.id, "ut", p.token, "sq", p.sq);
    }

    /** "lat:lng" inside a bbox "minLng:minLat:maxLng:maxLat[:zoom]" (the west edge may lie east of the east edge across 180°). */
    private static boolean inBox(String lc, double[] box) {
        String[] v = lc.split(":");
        if (v.length != 2) return false;
        try {
            double lat = Double.parseDouble(v[0]), lng = Double.parseDouble(v[1]);
            boolean lngIn = box[0] <= box[2] ? lng >= box[0] && lng <= box[2] : lng >= box[0] || lng <= box[2];
            return lngIn && lat >= Math.min(box[1], box[3]) && lat <= Math.max(box[1], box[3]);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static double[] box(String value) {
        String[] v = value.split(":");
        if (v.length < 4) throw fail("InvalidArgument");
        try {
            return new double[] {Double.parseDouble(v[0]), Double.parseDouble(v[1]), Double.parseDouble(v[2]), Double.parseDouble(v[3])};
        } catch (NumberFormatException e) {
            throw fail("InvalidArgument");
        }
    }

    private static boolean unknownBox(double[] b) {
        return b[0] == 0 && b[1] == 0 && b[2] == 0 && b[3] == 0;
    }

    private static String commentText(JsonObject b) {
        JsonElement ct = b.get("ct");
        String de = ct != null && ct.isJsonObject() ? Call.str(ct.getAsJsonObject(), "de", "") : Call.str(b, "de", "");
        if (de.isBlank()) throw fail("MissingArgument");
        return de;
    }

    private Store.Comment addComment(Call c, Store.Picture p, Store.Coll k, String text) {
        Store.User u = c.me();
        Store.Comment m = new Store.Comment();
        m.id = store.newId("c");
        m.authorId = u.id;
        m.pictureId = p == null ? null : p.id;
        m.collId = k == null ? null : k.id;
        m.de = text;
        m.tm = System.currentTimeMillis();
        m.lc = c.latLng();
        m.ar = c.area();
        store.comments.put(m.id, m);
        int nst = k == null ? 1 : k.tp;
        if (p != null) {
            store.notify(p.ownerId, u, 4, nst, p.id, k == null ? null : k.id, m.id, 0);
        }
        if (k != null && (p == null || !k.ownerId.equals(p.ownerId))) {
            store.notify(k.ownerId, u, 4, nst, p == null ? null : p.id, k.id, m.id, 0);
        }
        return m;
    }

    // ---- /P, /V, /C --------------------------------------------------------------------------

    private JsonObject pictures(Call c) {
        if (c.seg.length == 1) {
            Store.User u = c.me();
            if (c.is("POST")) {
                JsonArray places = array(c, "ps");
                if (places.isEmpty()) throw fail("MissingArgument");
                JsonArray slots = new JsonArray();
                for (JsonElement e : places) {
                    if (!e.isJsonObject()) throw fail("InvalidBody");
                    slots.add(slot(store.newPicture(u.id, 0, e.getAsJsonObject())));
                }
                return obj("ur", c.uploadBase(), "ps", slots);
            }
            only(c, "GET");
            if (!"9".equals(c.d()) && !"10".equals(c.d())) throw fail("InvalidArgument");
            List<Store.Picture> out = publicPictures();
            out.removeIf(p -> "9".equals(c.d()) ? !p.ownerId.equals(u.id) : !p.likes.contains(u.id));
            return pictures("dt", c.page(out), u);
        }
        Store.Picture p = picture(c.seg[1], c.user);
        if (c.is("GET")) {
            JsonObject o = store.pictureInColl(p, null, c.user);
            o.add("pc", o.remove("cs"));
            o.add("mc", groups(p, c));
            return o;
        }
        Store.User u = c.me();
        if (c.is("DELETE")) {
            owned(p.ownerId, u);
            store.pictures.remove(p.id);
            store.colls.values().forEach(k -> k.pics.remove(p.id));
            return new JsonObject();
        }
        only(c, "PUT");
        switch (c.d()) {
            case "2": { // vote, once per user
                long sr = Call.num(c.body(), "sr", -1);
                if (sr != 0 && sr != 1) throw fail("InvalidArgument");
                if (!p.good.contains(u.id) && !p.bad.contains(u.id)) {
                    (sr == 1 ? p.good : p.bad).add(u.id);
                    if (sr == 1) {
                        store.notify(p.ownerId, u, 2, 1, p.id, null, null, 0);
                    }
                }
                return new JsonObject();
            }
            case "3":
                addComment(c, p, null, commentText(c.body()));
                return new JsonObject();
            case "4": // confirm: public once its bytes are here
                owned(p.ownerId, u);
                if (!p.token.equals(c.need("ut")) || p.data == null) throw fail("InvalidArgument");
                p.ss = 1;
                return new JsonObject();
            default:
                throw fail("InvalidArgument");
        }
    }

    /** mc: this picture's comments grouped per series/topic holding it. */
    private JsonArray groups(Store.Picture p, Call c) {
        JsonArray mc = new JsonArray();
        for (Store.Coll k : store.parents(p, c.user)) {
            List<Store.Comment> cs = store.commentsOn(p.id, k.id);
            if (!cs.isEmpty()) {
                mc.add(obj("id", k.id, "su", k.su, "ow", store.ownerName(k.ownerId), "tp", k.tp, "cs", store.comments(cs)));
            }
        }
        return mc;
    }

    private JsonObject favourites(Call c) {
        Store.User u = c.me();
        if (c.is("POST")) {
            for (JsonElement e : array(c, "pi")) {
                Store.Picture p = picture(e.getAsString(), u);
                if (p.likes.add(u.id)) {
                    store.notify(p.ownerId, u, 1, 1, p.id, null, null, 0);
                }
            }
        } else {
            only(c, "DELETE");
            picture(c.needQuery("pd"), u).likes.remove(u.id);
        }
        return new JsonObject();
    }

    private JsonObject comments(Call c) {
        if ("6".equals(c.q("pt"))) {
            List<JsonElement> all = groups(picture(c.needQuery("pd"), c.user), c).asList();
            return list("mc", c.page(all), e -> e);
        }
        List<Store.Comment> cs;
        if ("3".equals(c.q("pt"))) {
            Store.Coll k = store.colls.get(c.needQuery("pi"));
            if (k == null || !store.visible(k, c.user)) throw fail("NotFound");
            cs = store.commentsOn(c.q("pd").isBlank() ? null : picture(c.q("pd"), c.user).id, k.id);
        } else {
            cs = store.commentsOn(picture(c.needQuery("pd"), c.user).id, null);
        }
        JsonObject o = new JsonObject();
        o.add("cs", store.comments(c.page(cs)));
        return o;
    }

    // ---- /S, /T, /W, /GS ---------------------------------------------------------------------

    private JsonObject colls(Call c, int tp) {
        if (c.seg.length == 1) return c.is("POST") ? createColl(c, tp) : listColls(only(c, "GET"), tp);
        Store.Coll k = coll(c.seg[1], tp, c.user);
        if (c.is("GET") && c.seg.length == 2) {
            JsonObject o = store.coll(k, c.user);
            JsonArray ps = new JsonArray();
            c.page(store.collPictures(k)).forEach(p -> ps.add(store.pictureInColl(p, k, c.user)));
            o.add("ps", ps);
            o.add("cs", store.comments(store.commentsOn(null, k.id)));
            return o;
        }
        Store.User u = c.me();
        if (c.is("DELETE")) {
            if (c.seg.length == 3) { // remove one picture
                Store.Picture p = store.pictures.get(c.seg[2]);
                if (p == null || !k.pics.contains(p.id)) throw fail("NotFound");
                if (!k.ownerId.equals(u.id) && !p.ownerId.equals(u.id)) throw fail("AccessDenied");
                k.pics.remove(p.id);
                k.cover = k.cover.equals(p.id) ? "" : k.cover;
                k.lm = System.currentTimeMillis();
                store.notify(p.ownerId, u, 7, tp, null, k.id, p.id, 1);
                return new JsonObject();
            }
            owned(k.ownerId, u);
            if (!k.pics.isEmpty()) throw fail("ContentItemsNotEmpty");
            store.colls.remove(k.id);
            store.comments.values().removeIf(m -> k.id.equals(m.collId));
            return new JsonObject();
        }
        only(c, "PUT");
        switch (c.d()) {
            case "1": // add new/existing pictures; anyone may post into a topic
                if (tp == 3) {
                    owned(k.ownerId, u);
                }
                return addPictures(c, k, array(c, "ps"), false);
            case "3": {
                JsonObject b = c.body();
                JsonElement ct = b.get("ct");
                String picId = ct != null && ct.isJsonObject() ? Call.str(ct.getAsJsonObject(), "id", "") : "";
                Store.Picture p = picId.isBlank() ? null : picture(picId, u);
                if (p != null && !k.pics.contains(p.id)) throw fail("InvalidArgument");
                addComment(c, p, k, commentText(b));
                return new JsonObject();
            }
            case "4":
                return confirm(c, k, u);
            case "5": { // edit
                owned(k.ownerId, u);
                JsonObject b = c.body();
                k.su = Call.str(b, "su", k.su);
                k.de = Call.str(b, "de", k.de);
                if (b.has("ctp")) {
                    k.ctp = Call.str(b, "ctp", "");
                    String[] spec = k.ctp.split(":"); // TopicSpecParser: "1:<picId>:<pointType>[:<startPicId>]"
                    if (spec.length >= 2 && store.pictures.containsKey(spec[1])) {
                        k.cover = spec[1];
                    }
                }
                k.lm = System.currentTimeMillis();
                for (String f : k.followers) {
                    store.notify(f, u, 8, tp, null, k.id, null, 0);
                }
                return new JsonObject();
            }
            case "6": // a new cover picture for a topic
                owned(k.ownerId, u);
                if (tp != 4) throw fail("InvalidArgument");
                JsonArray ps = array(c, "ps");
                if (ps.size() != 1 || !ps.get(0).isJsonObject()) throw fail("InvalidArgument");
                return addPictures(c, k, ps, true);
            default:
                throw fail("InvalidArgument");
        }
    }

    private JsonObject createColl(Call c, int tp) {
        Store.User u = c.me();
        String su = c.need("su");
        JsonArray ps = array(c, "ps");
        JsonElement cvEl = c.body().get("cv");
        JsonObject cv = cvEl != null && cvEl.isJsonObject() ? cvEl.getAsJsonObject() : null;
        if (ps.isEmpty() && (tp == 3 || cv == null)) throw fail("MissingArgument");
        Store.Coll k = new Store.Coll();
        k.id = store.newId(tp == 3 ? "s" : "t");
        k.tp = tp;
        k.ownerId = u.id;
        k.su = su;
        k.de = Call.str(c.body(), "de", "");
        k.tm = k.lm = System.currentTimeMillis();
        store.colls.put(k.id, k);
        JsonObject o = addPictures(c, k, ps, false);
        if (cv != null) { // tp 1: a local record of this post (its sq), tp 2: a server picture
            String coverId = Call.str(cv, "id", "");
            if (Call.num(cv, "tp", 0) == 1) {
                for (String id : store.batches.get(o.get("ci").getAsString()).newPics) {
                    coverId = store.pictures.get(id).sq.equals(Call.str(cv, "id", "")) ? id : coverId;
                }
            }
            if (!store.pictures.containsKey(coverId)) {
                store.colls.remove(k.id);
                throw fail("InvalidArgument");
            }
            k.cover = coverId;
        }
        return o;
    }

    /** Adds the Place entries (new pictures) and {"id"} entries (existing ones); answers {id, ci, ur, ps:[{id,ut,sq}]}. */
    private JsonObject addPictures(Call c, Store.Coll k, JsonArray ps, boolean cover) {
        Store.User u = c.me();
        Store.Batch b = new Store.Batch();
        b.ci = Store.token();
        b.collId = k.id;
        b.userId = u.id;
        b.cover = cover;
        JsonArray slots = new JsonArray();
        for (JsonElement e : ps) {
            if (!e.isJsonObject()) throw fail("InvalidBody");
            JsonObject place = e.getAsJsonObject();
            if (place.has("id") && !place.has("sq")) {
                Store.Picture p = picture(Call.str(place, "id", ""), u);
                if (!k.pics.contains(p.id)) {
                    k.pics.add(p.id);
                    store.notify(p.ownerId, u, 5, 1, p.id, null, k.id, k.tp);
                    store.notify(k.ownerId, u, 6, k.tp, null, k.id, p.id, 1);
                }
            } else {
                Store.Picture p = store.newPicture(u.id, cover ? 3 : 0, place);
                if (!cover) {
                    k.pics.add(p.id);
                }
                b.newPics.add(p.id);
                slots.add(slot(p));
            }
        }
        store.batches.put(b.ci, b);
        k.lm = System.currentTimeMillis();
        if (b.newPics.isEmpty() && !cover) {
            k.ss = 1; // nothing to upload: no confirm step needed
        }
        return obj("id", k.id, "ci", b.ci, "ur", c.uploadBase(), "ps", slots);
    }

    /** PUT ?d=4 {"ci"}: publishes the post (its uploaded pictures) or makes the uploaded cover current. */
    private JsonObject confirm(Call c, Store.Coll k, Store.User u) {
        Store.Batch b = store.batches.get(c.need("ci"));
        if (b == null || !b.collId.equals(k.id) || !b.userId.equals(u.id)) throw fail("InvalidArgument");
        for (String id : b.newPics) {
            Store.Picture p = store.pictures.get(id);
            if (p != null && p.data != null && p.ss == 0) {
                p.ss = 1;
                if (b.cover) {
                    k.cover = p.id;
                    k.ctp = "1:" + p.id + ":3";
                } else {
                    store.notify(k.ownerId, u, 6, k.tp, null, k.id, p.id, 1);
                }
            }
        }
        k.ss = 1;
        k.lm = System.currentTimeMillis();
        return new JsonObject();
    }

    private JsonObject listColls(Call c, int tp) {
        List<Store.Coll> out = new ArrayList<>();
        String d = c.d();
        double[] box = "18".equals(d) ? box(c.requireHeader("x-wiw-ll")) : null;
        for (Store.Coll k : store.colls.values()) {
            if (k.tp != tp) {
                continue;
            }
            boolean in;
            switch (d) {
                case "9": in = k.ownerId.equals(c.me().id); break; // "oc" (-1/0/1) has no known meaning: ignored
                case "11": in = k.ss == 1 && k.followers.contains(c.me().id); break;
                case "12": in = k.ss == 1; break;
                case "18":
                    in = k.ss == 1 && (unknownBox(box) || store.collPictures(k).stream().anyMatch(p -> inBox(p.lc, box)));
                    break;
                default: throw fail("InvalidArgument");
            }
            if (in) {
                out.add(k);
            }
        }
        Comparator<Store.Coll> newest = Comparator.comparingLong((Store.Coll k) -> k.lm).reversed();
        out.sort("1".equals(c.header("x-wiw-o")) ? Comparator.comparingInt(this::collScore).reversed().thenComparing(newest) : newest);
        return collList(c.page(out), c.user);
    }

    private JsonObject follows(Call c) {
        Store.User u = c.me();
        if (c.is("POST")) {
            long tp = Call.num(c.body(), "tp", 0);
            if (tp != 3 && tp != 4) throw fail("InvalidArgument");
            Store.Coll k = coll(c.need("id"), (int) tp, u);
            if (k.followers.add(u.id)) {
                store.notify(k.ownerId, u, 3, k.tp, null, k.id, null, 0);
            }
        } else {
            only(c, "DELETE");
            coll(c.needQuery("wi"), "4".equals(c.needQuery("wt")) ? 4 : 3, u).followers.remove(u.id);
        }
        return new JsonObject();
    }

    private JsonObject topicSearch(Call c) {
        String words = Call.unb64(c.requireHeader("queryString")).toLowerCase().trim();
        if (words.isEmpty()) throw fail("MissingArgument");
        List<Store.Coll> out = newest(store.colls.values(), k -> k.tp == 4 && k.ss == 1
                && Arrays.stream(words.split("\\s+")).anyMatch((k.su + " " + k.de).toLowerCase()::contains));
        return collList(c.page(out), c.user);
    }

    // ---- /X, /E, /POI, /CT, /CC, /L ----------------------------------------------------------

    private JsonObject explore(Call c) {
        List<Store.Picture> ps = publicPictures();
        String ids = c.header("x-wiw-c"), ll = c.header("x-wiw-ll");
        if (ids != null && !ids.isBlank()) {
            Set<String> wanted = new HashSet<>(Arrays.asList(ids.split(",")));
            ps.removeIf(p -> !wanted.contains(p.id));
        } else if (ll != null && !ll.isBlank()) {
            Store.Bookmark bm = store.bookmarks.get(ll);
            if (bm != null || ll.contains(":")) {
                double[] box = box(bm != null ? bm.lc : ll);
                if (!unknownBox(box)) {
                    ps.removeIf(p -> !inBox(p.lc, box));
                }
            } else {
                ps.removeIf(p -> !p.ar.toUpperCase().endsWith("(" + ll.toUpperCase() + ")"));
            }
        }
        if (!"2".equals(c.header("x-wiw-o"))) {
            ps.sort(Comparator.comparingInt(this::pictureScore).reversed()); // stable: newest first among equals
        }
        if ("2".equals(c.header("x-wiw-md"))) { // map markers, one per picture
            return list("cu", ps, p -> obj("id", p.id, "tp", 1, "da", 1, "lc", p.lc, "pi", p.id, "ps", store.picture(p, c.user)));
        }
        return pictures("ps", c.page(ps), c.user);
    }

    private JsonObject events(Call c) {
        List<Store.Coll> ks = newest(store.colls.values(), k -> k.ss == 1);
        ks.sort(Comparator.comparingInt(this::collScore).reversed());
        return list("ev", c.page(ks), k -> {
            JsonObject o = store.coll(k, c.user);
            obj("ti", k.su, "cg", 0, "et", k.tp, "rk", ks.indexOf(k) + 1,
                    "co", store.collPictures(k).stream().mapToInt(p -> p.likes.size()).sum()).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return o;
        });
    }

    private JsonObject pois(Call c) {
        if (c.seg.length == 2) { // pictures inside the POI's area
            Store.Poi poi = store.pois.get(c.seg[1]);
            if (poi == null) throw fail("NotFound");
            double[] box = {poi.wsx, poi.wsy, poi.enx, poi.eny};
            List<Store.Picture> ps = publicPictures();
            ps.removeIf(p -> !inBox(p.lc, box));
            return pictures("ps", c.page(ps), c.user);
        }
        List<Store.Poi> out = new ArrayList<>(store.pois.values());
        out.removeIf(p -> !(c.q("cc").isBlank() || c.q("cc").equalsIgnoreCase(p.cc)) || !store.inCategory(p, c.q("ci")));
        return list("dt", c.page(out), store::poi);
    }

    private JsonObject categories(Call c) {
        List<Store.Category> out = new ArrayList<>(store.categories.values());
        out.removeIf(k -> !k.parentId.equals(c.q("pi")));
        return list("dt", out, store::category);
    }

    /** Countries that have POIs in category ci (any category when blank). */
    private JsonObject countries(Call c) {
        TreeMap<String, String> byName = new TreeMap<>();
        for (Store.Poi p : store.pois.values()) {
            if (store.inCategory(p, c.q("ci"))) {
                byName.put(new Locale("", p.cc).getDisplayCountry(Locale.ENGLISH), p.cc.toUpperCase());
            }
        }
        return list("dt", new ArrayList<>(byName.entrySet()), e -> obj("su", e.getKey(), "cc", e.getValue()));
    }

    private JsonObject bookmarks(Call c) {
        Store.User u = c.me();
        List<Store.Bookmark> mine = new ArrayList<>(store.bookmarks.values());
        mine.removeIf(b -> !b.ownerId.equals(u.id));
        if (c.seg.length == 1 && c.is("GET")) return list("ls", mine, b -> store.bookmark(b, c.uploadBase()));
        if (c.seg.length == 1) {
            only(c, "POST");
            Store.Bookmark b = new Store.Bookmark();
            b.su = c.need("su");
            b.lc = c.need("lc");
            if (b.lc.split(":").length != 5) throw fail("InvalidArgument");
            box(b.lc);
            if (mine.size() >= MAX_BOOKMARKS) throw fail("LocationsCountExceeded");
            b.id = store.newId("l");
            b.ownerId = u.id;
            b.sq = Call.str(c.body(), "sq", "");
            Store.Picture thumb = store.newPicture(u.id, 2, null);
            b.pictureId = thumb.id;
            store.bookmarks.put(b.id, b);
            return obj("id", b.id, "pi", thumb.id, "ur", c.uploadBase(), "ut", thumb.token);
        }
        String id = c.seg[1];
        Store.Bookmark b = mine.stream().filter(x -> x.id.equals(id) || ("null".equals(id) && x.sq.equals(c.q("ls"))))
                .findFirst().orElseThrow(() -> fail("NotFound"));
        if (c.is("DELETE")) {
            store.bookmarks.remove(b.id);
            return new JsonObject();
        }
        only(c, "PUT");
        Store.Picture thumb = store.pictures.get(b.pictureId);
        if (!"4".equals(c.d()) || !thumb.token.equals(c.need("ut")) || thumb.data == null) throw fail("InvalidArgument");
        thumb.ss = 1;
        return new JsonObject();
    }
}
