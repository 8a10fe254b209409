package com.caltano.activity.series;

import android.content.DialogInterface;

/**
 * Removes a picture from the series: seriesName holds the series id and seriesId the picture id,
 * both captured when the dialog was built.
 */
final class DeleteSeriesListener implements DialogInterface.OnClickListener {
	final SeriesManagerActivity activity;
	private final String seriesName;
	private final String seriesId;

	DeleteSeriesListener(SeriesManagerActivity activity, String seriesName, String seriesId) {
		this.activity = activity;
		this.seriesName = seriesName;
		this.seriesId = seriesId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deletePicture(seriesName, seriesId);
	}
}
