/*
 * Sends a version-check request. It builds the API path from the version code and the Base64 form
 * of the UTF-8 version name, attaches ProfileUpdateCallback as the success listener and no error
 * listener, and submits the request through an IPhotoApiClient as a void request.
 */
package com.caltano.activity;

import com.caltano.App;
import com.caltano.business.request.ApiEventHandler;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.request.ErrorCallback;
import com.caltano.business.remote.IPhotoApiClient;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

final class VersionCheckRunnable implements Runnable {
	final MainActivity activity;
	
	private final String versionCode;
	private final String versionName;

	VersionCheckRunnable(MainActivity activity, 
			String versionCode, String versionName) {
		this.activity = activity;
		this.versionCode = versionCode;
		this.versionName = versionName;
	}

	@Override
	public final void run() {
		ApiEventHandler handler = new IPhotoApiClient();
		ApiRequest<Void, JSONObject, JSONObject> request = new ApiRequest<>(
				App.getContext());
		try {
			// The version name goes in Base64 rather than raw. For example, "1.0" becomes "MS4w".
			request.setApiPath("/K?vc=" + this.versionCode + "&vn=" + 
					new String(Base64.encodeBase64(this.versionName
							.getBytes("UTF-8")), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch only satisfies the checked exception. If
			// it ever ran, no request would be sent.
			return;
		}
		
		request.setSuccessListener(new ProfileUpdateCallback(this.activity));
		// With no error listener, a failed check reaches no callback here and the last-check time
		// is left unchanged.
		request.setErrorListener((ErrorCallback) null);
		handler.handleVoidRequest(request);
	}
}
