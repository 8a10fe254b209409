/*
 * Static helpers that put content on the service through one shared client. pictures sends a batch
 * of places in one payload and reads upload slots from the reply. For each slot it uploads the
 * same small file and confirms it, collecting the slot ids. collection then groups ids from
 * pictures into a series or topic and returns the new id, so pictures runs first when both are
 * needed.
 */
package com.caltano.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caltano.business.ServiceCalls;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.payload.Playlist;
import com.caltano.business.payload.SongsPayload;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.ApiRequest;
import com.caltano.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Public content put on the service by the signed-in user through the app's client, as the post screens send it. */
final class ServiceContent {

    /**
     * Shared by both static helpers; no other state is kept between calls.
     */
    private static final IPhotoApiClient CLIENT = new IPhotoApiClient();

    /**
     * No instances: every member is static.
     */
    private ServiceContent() {
    }

    /** Posts pictures taken at lat/lng in area ("City(CC)"), uploads their bytes and confirms them; returns their ids. */
    static List<String> pictures(Context context, int count, double lat, double lng, String area, String text)
            throws IOException, JSONException {
        List<GeoPlace> places = new ArrayList<>();
        // Each place gets its index in its extra and description, so count 2 with text "Pier"
        // gives "rec-0"/"Pier 0" and "rec-1"/"Pier 1"; all share the same coordinates and area.
        for (int i = 0; i < count; i++) {
            GeoPlace place = new GeoPlace();
            place.setExtra("rec-" + i);
            place.setCenterLat(lat);
            place.setCenterLng(lng);
            place.setArea2(area);
            place.setCreateTime(System.currentTimeMillis());
            place.setDescription(text + " " + i);
            places.add(place);
        }
        SongsPayload payload = new SongsPayload();
        payload.setSongs(places);
        payload.asPlaylist();
        ApiRequest<SongsPayload, JSONObject, JSONObject> post = new ApiRequest<>(context);
        post.setApiPath("/P");
        post.setBody(payload);
        // The reply holds a base URL string and an array of slots, each with its own id and a
        // value that is appended to that base to form its upload URL.
        JSONObject slots = ServiceCalls.send(post, CLIENT::postSongsPayload);
        // One temp file with a few fixed bytes is written once and uploaded to every slot.
        File bytes = File.createTempFile("picture", ".jpg");
        try (FileOutputStream out = new FileOutputStream(bytes)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        List<String> ids = new ArrayList<>();
        JSONArray ps = slots.getJSONArray("ps");
        for (int i = 0; i < ps.length(); i++) {
            JSONObject slot = ps.getJSONObject(i);
            // The upload must succeed before the slot is confirmed; the confirm request sends the
            // same slot value as its body.
            assertTrue(NetworkUtils.uploadPicture(new URL(slots.getString("ur") + slot.getString("ut")), bytes.getPath()));
            ApiRequest<String, JSONObject, JSONObject> confirm = new ApiRequest<>(context);
            confirm.setApiPath("/P/" + slot.getString("id") + "?d=4");
            confirm.setBody(slot.getString("ut"));
            ServiceCalls.send(confirm, CLIENT::putPictureUploadToken);
            ids.add(slot.getString("id"));
        }
        // Ids follow the order of the reply's slots.
        return ids;
    }

    /** A series ("S") or topic ("T") of existing pictures; returns its id. */
    static String collection(Context context, String kind, String subject, List<String> pictureIds) throws JSONException {
        // The subject is both the id set on the playlist and the start of its description, and
        // kind becomes the path, so "S" posts to "/S"; getString throws JSONException when the
        // reply has no id.
        Playlist playlist = new Playlist();
        playlist.setId(subject);
        playlist.setDescription(subject + " text");
        playlist.setSongIds(pictureIds);
        playlist.asPlaylist();
        ApiRequest<Playlist, JSONObject, JSONObject> create = new ApiRequest<>(context);
        create.setApiPath("/" + kind);
        create.setBody(playlist);
        return ServiceCalls.send(create, CLIENT::postPlaylist).getString("id");
    }
}
