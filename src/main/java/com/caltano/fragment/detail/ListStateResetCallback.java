/*
 * On a network error or an error response it runs the base handling, then sets the owner's
 * dragState to Idle and shows that on stickyListView. It is the failure side of LoadTextsCallback,
 * which sets TheEnd for an empty page.
 */
package com.caltano.fragment.detail;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

final class ListStateResetCallback extends CommonErrorListener {
	private int page = 0;
	final PictureFragment owner;

	public ListStateResetCallback(PictureFragment owner, int page) {
		super();
		this.owner = owner;
		this.page = page;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		owner.dragState = LoadState.Idle;
		owner.stickyListView.setLoadState(owner.dragState);
	}

	@Override
	public final void onError(JSONObject response) {
		super.onError(response);
		owner.dragState = LoadState.Idle;
		owner.stickyListView.setLoadState(owner.dragState);
	}
}
