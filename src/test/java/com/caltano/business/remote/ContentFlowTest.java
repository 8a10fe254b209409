package com.caltano.business.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caltano.StubService;
import com.caltano.business.ServiceCalls;
import com.caltano.business.api.impl.ApiServiceImpl;
import com.caltano.business.model.GeoPlace;
import com.caltano.business.payload.Playlist;
import com.caltano.business.payload.SongsPayload;
import com.caltano.business.request.ApiRequest;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Content through the app's client: series and topics created and listed back, a comment on a picture read back. */
@RunWith(RobolectricTestRunner.class)
public class ContentFlowTest {

    private Context context;
    private final IPhotoApiClient client = new IPhotoApiClient();

    @Before
    public void signIn() {
        StubService.start();
        context = RuntimeEnvironment.getApplication();
        ServiceCalls.startAnonymously(context);
    }

    @Test
    public void seriesAndTopicAreCreatedAndListedBack() throws Exception {
        for (String kind : new String[] {"S", "T"}) {
            Playlist playlist = new Playlist();
            playlist.setId("Harbour walk " + kind);
            playlist.setDescription("Boats at dawn");
            playlist.setItems(Collections.singletonList(place("rec-" + kind)));
            playlist.asPlaylist();
            ApiRequest<Playlist, JSONObject, JSONObject> create = new ApiRequest<>(context);
            create.setApiPath("/" + kind);
            create.setBody(playlist);
            ServiceCalls.Reply created = new ServiceCalls.Reply();
            create.setSuccessListener(created.success);
            create.setErrorListener(created.error);
            assertTrue(client.handleDRequest(create));
            String id = created.await().getString("id");

            JSONObject mine = get("/" + kind + "?d=9&oc=-1").getJSONArray("dt").getJSONObject(0);
            assertEquals(id, mine.getString("id"));
            assertEquals("Harbour walk " + kind, mine.getString("su"));
        }
    }

    @Test
    public void commentOnAPictureIsReadBack() throws Exception {
        SongsPayload pictures = new SongsPayload();
        pictures.setSongs(Collections.singletonList(place("rec-1")));
        pictures.asPlaylist();
        ApiRequest<SongsPayload, JSONObject, JSONObject> post = new ApiRequest<>(context);
        post.setApiPath("/P");
        post.setBody(pictures);
        ServiceCalls.Reply posted = new ServiceCalls.Reply();
        post.setSuccessListener(posted.success);
        post.setErrorListener(posted.error);
        assertTrue(client.handleERequest(post));
        String pictureId = posted.await().getJSONArray("ps").getJSONObject(0).getString("id");

        // as PostCommentActivity sends a comment on a picture (COMMENT_TYPE 0)
        ApiRequest<String, JSONObject, JSONObject> comment = new ApiRequest<>(context);
        comment.setApiPath("/P/" + pictureId + "?d=3");
        comment.setBody("Nice light");
        ServiceCalls.Reply commented = new ServiceCalls.Reply();
        comment.setSuccessListener(commented.success);
        comment.setErrorListener(commented.error);
        assertTrue(new ApiServiceImpl().postPictureComment(comment));
        commented.await();

        JSONObject first = get("/C?pd=" + pictureId).getJSONArray("cs").getJSONObject(0);
        assertEquals("Nice light", first.getString("de"));
    }

    private JSONObject get(String path) {
        ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<>(context);
        request.setApiPath(path);
        ServiceCalls.Reply reply = new ServiceCalls.Reply();
        request.setSuccessListener(reply.success);
        request.setErrorListener(reply.error);
        assertTrue(client.handleVoidM(request));
        return reply.await();
    }

    private static GeoPlace place(String recordId) {
        GeoPlace place = new GeoPlace();
        place.setExtra(recordId);
        place.setCenterLat(53.54);
        place.setCenterLng(9.98);
        place.setArea2("Hamburg(DE)");
        place.setCreateTime(System.currentTimeMillis());
        place.setDescription("At the pier");
        return place;
    }
}
