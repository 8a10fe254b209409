/*
 * On a network error or an error response it runs the base handling, then resets the owner's
 * lastDragState to Idle and shows it on stickyListView. It is the failure side of
 * LoadCommentsCallback.
 */
package com.caltano.fragment.detail;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

final class PageStateResetCallback extends CommonErrorListener {
	private int page = 0;
	final PictureFragment owner;

	public PageStateResetCallback(PictureFragment owner, int page) {
		super();
		this.owner = owner;
		this.page = page;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		owner.lastDragState = LoadState.Idle;
		owner.stickyListView.setLoadState(owner.lastDragState);
	}

	@Override
	public final void onError(JSONObject response) {
		super.onError(response);
		owner.lastDragState = LoadState.Idle;
		owner.stickyListView.setLoadState(owner.lastDragState);
	}
}
