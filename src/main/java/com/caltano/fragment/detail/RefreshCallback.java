package com.caltano.fragment.detail;

import org.json.JSONObject;

import com.a.a.ac;
import com.caltano.business.request.listener.CommonErrorListener;

/**
 * Both outcomes stop the fade animation started for the refresh; stopping is a no-op when none is
 * running.
 */
final class RefreshCallback extends CommonErrorListener {
	final PictureFragment owner;

	RefreshCallback(PictureFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onError(ac error) {
		super.onError(error);
		owner.stopFadeAnimation();
	}

	@Override
	public final void onSuccess(JSONObject response) {
		super.onSuccess(response);
		owner.stopFadeAnimation();
	}
}
