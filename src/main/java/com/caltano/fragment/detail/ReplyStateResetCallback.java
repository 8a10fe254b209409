/*
 * On a network error or an error response, after the base handling, it sets horizontalListView's
 * load state to Idle. It writes no state field on the owner and touches only the horizontal list.
 */
package com.caltano.fragment.detail;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

final class ReplyStateResetCallback extends CommonErrorListener {
	private int page = 0;
	final PictureFragment owner;

	public ReplyStateResetCallback(PictureFragment owner, int page) {
		super();
		this.owner = owner;
		this.page = page;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		owner.horizontalListView.setLoadState(LoadState.Idle);
	}

	@Override
	public final void onError(JSONObject response) {
		super.onError(response);
		owner.horizontalListView.setLoadState(LoadState.Idle);
	}
}
