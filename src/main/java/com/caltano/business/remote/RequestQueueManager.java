package com.caltano.business.remote;

import android.content.Context;

import com.a.a.s;
import com.a.a.a.w;

public final class RequestQueueManager {
    private static RequestQueueManager instance;
    private static s requestQueue;
    private static Context appContext;

    private RequestQueueManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
    }

    public static s getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = w.a(appContext);
        }
        return requestQueue;
    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

}
