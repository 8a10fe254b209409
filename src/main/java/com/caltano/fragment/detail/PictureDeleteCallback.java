/*
 * On a network error or an error response about this picture, it runs the base handling, stores
 * the bad flag for pictureId as false in InteractionStore, and posts PictureDeleteToast to the UI
 * thread.
 */
package com.caltano.fragment.detail;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.dao.table2.InteractionStore;
import com.caltano.business.request.listener.CommonErrorListener;

final class PictureDeleteCallback extends CommonErrorListener {
	private String pictureId;
	final PictureFragment owner;

	public PictureDeleteCallback(PictureFragment owner, String pictureId) {
		super();
		this.owner = owner;
		this.pictureId = pictureId;
	}

	private void showResult() {
		InteractionStore.saveBad(pictureId, false);
		// Once the fragment is detached the flag is still stored, but no toast is posted.
		if (owner.getActivity() != null) {
			owner.getActivity().runOnUiThread(new PictureDeleteToast(this));
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		showResult();
	}

	@Override
	public final void onError(JSONObject response) {
		super.onError(response);
		showResult();
	}
}
