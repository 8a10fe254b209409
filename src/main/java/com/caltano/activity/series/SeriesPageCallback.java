/*
 * Error listener for one page fetch: after the base handling, each error path returns the grid
 * footer to Idle, the same state a non-empty page leaves.
 */
package com.caltano.activity.series;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.footer.LoadState;

final class SeriesPageCallback extends CommonErrorListener {
	final SeriesManagerFragment fragment;
	private int page = 0;
	public SeriesPageCallback(SeriesManagerFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		fragment.gridView.setFooterState(LoadState.Idle);
	}

	@Override
	public void onError(JSONObject json) {
		super.onError(json);
		fragment.gridView.setFooterState(LoadState.Idle);
	}
	
	
}
