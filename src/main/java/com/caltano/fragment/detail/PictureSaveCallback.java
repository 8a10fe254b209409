package com.caltano.fragment.detail;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.dao.table2.InteractionStore;
import com.caltano.business.request.listener.CommonErrorListener;

/**
 * Both failure outcomes call showResult. The favorite flag from before the tap is stored again
 * and the fail toast is shown.
 */
final class PictureSaveCallback extends CommonErrorListener {
	private boolean selected;
	private String pictureId;
	final PictureFragment owner;

	public PictureSaveCallback(PictureFragment owner, String pictureId,
			boolean selected) {
		super();
		this.owner = owner;
		this.pictureId = pictureId;
		this.selected = selected;
	}

	/**
	 * The toast is skipped when the fragment is detached, but the store is still updated.
	 */
	private void showResult() {
		InteractionStore.saveFavorite(pictureId, selected);
		if (owner.getActivity() != null) {
			owner.getActivity().runOnUiThread(
					new PictureSaveFailToast(this));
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
