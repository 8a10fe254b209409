package com.caltano.business.image;

import com.a.a.a.w;
import com.a.a.p;
import com.a.a.s;
import com.caltano.App;

public final class RequestHelper {
	
	
	/**
	 * Built once, with the application context, when the class is first loaded.
	 */
	public static s requestQueue = w.a(App.getContext());
	
	public static void addToQueue(p<?> request, Object tag) {
		// A null tag leaves the request untagged, but the request is queued either way.
		if ( tag != null )
			request.a(tag);
		requestQueue.a(request);
	}
	
	public static void cancelRequests(Object tag) {
		requestQueue.a(tag);
	}

}
