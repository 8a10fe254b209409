package com.caltano.fragment.detail;

import org.json.JSONObject;

import com.caltano.business.request.listener.EmptyResultListener;

/**
 * Only success is handled here, and it shows the success toast in either direction.
 */
final class PictureToggleCallback extends EmptyResultListener {
	final PictureFragment owner;

	public PictureToggleCallback(PictureFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onResponse(JSONObject response) {
		if (owner.getActivity() != null) {
			owner.getActivity().runOnUiThread(
					new PictureToggleSuccessToast(this));
		}
	}
}
