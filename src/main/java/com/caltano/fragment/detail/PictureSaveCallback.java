package com.caltano.fragment.detail;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.dao.table2.InteractionStore;
import com.caltano.business.request.listener.CommonErrorListener;

/**
 * Both outcomes call showResult. The favorite flag is stored and the toast is chosen by selected,
 * not by the request result.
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
			if (selected) {
				owner.getActivity().runOnUiThread(
						new PictureSaveSuccessToast(this));
			} else {
				owner.getActivity().runOnUiThread(
						new PictureSaveFailToast(this));
			}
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
