/*
 * Holds one Volley request queue for the whole app, created when the class is first loaded.
 * Requests added with a tag can later be cancelled together by passing the same tag.
 */
package com.caltano.business.image;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.caltano.App;

public final class RequestHelper {
	
	
	public static RequestQueue requestQueue = Volley.newRequestQueue(App.getContext());
	
	public static void addToQueue(Request<?> request, Object tag) {
		// A null tag is not set on the request, so cancelRequests cannot reach it through this
		// call.
		if ( tag != null )
			request.setTag(tag);
		requestQueue.add(request);
	}
	
	/**
	 * Volley's cancelAll throws IllegalArgumentException for a null tag.
	 */
	public static void cancelRequests(Object tag) {
		requestQueue.cancelAll(tag);
	}

}
