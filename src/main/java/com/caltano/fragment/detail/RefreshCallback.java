/*
 * On a network error or an error response, it runs the base handling and then stops the owner's
 * fade animation. It leaves cached data and load states as they were.
 */
package com.caltano.fragment.detail;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

final class RefreshCallback extends CommonErrorListener {
	final PictureFragment owner;

	RefreshCallback(PictureFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		owner.stopFadeAnimation();
	}

	@Override
	public final void onError(JSONObject response) {
		super.onError(response);
		owner.stopFadeAnimation();
	}
}
