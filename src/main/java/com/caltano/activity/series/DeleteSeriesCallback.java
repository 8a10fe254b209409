/*
 * Handles a successful delete response: it drops the matching local picture row, lowers the
 * series' pending count by one, then hands the UI feedback to DeleteSeriesRunnable.
 */
package com.caltano.activity.series;

import org.json.JSONObject;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.SeriesPictureSelection;
import com.caltano.business.dao.table.SeriesPictureTable;
import com.caltano.business.request.listener.EmptyResultListener;

final class DeleteSeriesCallback extends EmptyResultListener {
	final SeriesManagerActivity activity;
	private String seriesName;
	private String seriesId;

	public DeleteSeriesCallback(SeriesManagerActivity activity,
			String seriesName, String seriesId) {
		this.activity = activity;
		this.seriesName = seriesName;
		this.seriesId = seriesId;
	}

	@Override
	public void onResponse(JSONObject json) {
		super.onResponse(json);
		TableDao dao = new TableDao(App.getContext(), new SeriesPictureTable());
		// The selection matches on both captured strings together, which is narrower than the
		// series-wide selection used when a first page is fetched.
		dao.delete(new SeriesPictureSelection(seriesName, seriesId));
		// This reads and writes the series object shared through the activity; for example, a
		// pending count of 2 becomes 1.
		activity.series.setPendingCount(activity.series.getPendingCount() - 1);
		// Dismissing the dialog and showing the toast must happen on the main thread, so that work
		// is posted rather than done here.
		activity.runOnUiThread(new DeleteSeriesRunnable(this));
	}
}
