package com.caltano.activity.series;

import org.json.JSONObject;

import com.a.a.ac;
import com.caltano.business.request.listener.CommonErrorListener;

/**
 * Success and error both finish the operation. The flag makes the UI step run at most once.
 */
final class FinishingCallback extends CommonErrorListener {
	final SeriesManagerActivity activity;
	boolean finished = false;

	FinishingCallback(SeriesManagerActivity activity) {
		this.activity = activity;
	}

	private void notifyFinished() {
		if (!finished) {
			finished = true;
			activity.runOnUiThread(new FinishRunnable(this));
		}
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		super.onResponse(jsonObject);
		notifyFinished();
	}
	@Override
	public void toErrorJson(ac requestError) {
		super.toErrorJson(requestError);
		notifyFinished();
	}
}
