package com.caltano.business;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.request.listener.BaseResponseListener;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.business.request.listener.EmptyResultListener;
import com.caltano.business.request.listener.LoginResponseListener;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.json.JSONObject;

/** Test helpers: an anonymous start through the app's client, and requests sent with it whose replies the app's listeners catch. */
public final class ServiceCalls {

    private ServiceCalls() {
    }

    /** /FR as the guide tour sends it; the app's LoginResponseListener stores the keys the service issues. */
    public static void startAnonymously(Context context) {
        ApiRequest<String, JSONObject, JSONObject> start = new ApiRequest<>(context);
        start.setApiPath("/FR");
        start.setBody("DE");
        start.setSuccessListener(new LoginResponseListener());
        assertTrue(new IPhotoApiClient().postFakeRegisterSync(start));
    }

    /** Sends the request through the client and waits for the service's reply. */
    public static <B> JSONObject send(ApiRequest<B, JSONObject, JSONObject> request, Predicate<ApiRequest<B, JSONObject, JSONObject>> client) {
        Reply reply = new Reply();
        request.setSuccessListener(reply.success);
        request.setErrorListener(reply.error);
        assertTrue("not sent: " + request.getApiPath(), client.test(request));
        return reply.await();
    }

    /** The service's answer to a GET of the path through the app's client. */
    public static JSONObject get(Context context, String path) {
        ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<>(context);
        request.setApiPath(path);
        return send(request, new IPhotoApiClient()::getWithoutBody);
    }

    /** Catches the reply of one request: set success and error on the request, then await(). */
    private static final class Reply {
        private final AtomicReference<JSONObject> ok = new AtomicReference<>();
        private final AtomicReference<JSONObject> failed = new AtomicReference<>();

        final EmptyResultListener success = new EmptyResultListener() {
            @Override
            public void onResponse(JSONObject response) {
                ok.set(response);
            }
        };

        final CommonErrorListener error = new CommonErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                super.onErrorResponse(e);
                failed.compareAndSet(null, BaseResponseListener.toMessageJson("transport: " + e));
            }

            @Override
            public void onError(JSONObject e) {
                failed.set(e);
            }
        };

        /** The success reply (Volley delivers on the main looper). */
        JSONObject await() {
            long end = System.currentTimeMillis() + 15000;
            while (ok.get() == null && failed.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            if (ok.get() == null) {
                throw new AssertionError("no success reply; error: " + failed.get());
            }
            return ok.get();
        }
    }
}
