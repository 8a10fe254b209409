package com.caltano.business.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caltano.AppSettings;
import com.caltano.StubService;
import com.caltano.business.ServiceCalls;
import com.caltano.business.request.ApiRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Volley request of the app (DeviceJsonRequest through IPhotoApiClient), signed with the stored keys, reaches the local service. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    @Test
    public void signedRequestReachesTheServiceAndItsJsonReplyReachesTheListener() throws Exception {
        StubService.start();
        Context context = RuntimeEnvironment.getApplication();
        ServiceCalls.startAnonymously(context);

        // /U answers only a request signed with a known session's keys
        ApiRequest<Void, JSONObject, JSONObject> profile = new ApiRequest<>(context);
        profile.setApiPath("/U");
        ServiceCalls.Reply reply = new ServiceCalls.Reply();
        profile.setSuccessListener(reply.success);
        profile.setErrorListener(reply.error);
        assertTrue(new IPhotoApiClient().handleVoidM(profile));

        assertEquals(AppSettings.getInstance(context).getFakeName(), reply.await().getString("fou"));
    }
}
