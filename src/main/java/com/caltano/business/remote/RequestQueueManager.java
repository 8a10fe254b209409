/*
 * Keeps one Volley request queue for the whole process, built lazily from the application context.
 * getInstance must run before the static getRequestQueue is used on its own, because appContext is
 * only set in the constructor.
 */
package com.caltano.business.remote;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class RequestQueueManager {
    private static RequestQueueManager instance;
    private static RequestQueue requestQueue;
    private static Context appContext;

    private RequestQueueManager(Context context) {
        // The application context is stored rather than the caller's, so a passed-in activity is
        // not held by the static field.
        appContext = context.getApplicationContext();
        requestQueue = getRequestQueue();
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);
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
