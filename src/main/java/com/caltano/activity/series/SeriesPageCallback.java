package com.caltano.activity.series;

import org.json.JSONObject;

import com.a.a.ac;
import com.caltano.business.request.listener.CommonErrorListener;
import com.caltano.view.widget.loading.LoadState;

/**
 * On both error and response, the footer returns to Idle so another page can be requested.
 */
final class SeriesPageCallback extends CommonErrorListener {
	final SeriesManagerFragment fragment;
	private int page = 0;
	public SeriesPageCallback(SeriesManagerFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void toErrorJson(ac error) {
		super.toErrorJson(error);
		fragment.gridView.setFooterState(LoadState.Idle);
	}

	@Override
	public void onResponse(JSONObject json) {
		super.onResponse(json);
		fragment.gridView.setFooterState(LoadState.Idle);
	}
	
	
}
