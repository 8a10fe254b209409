package com.caltano.activity.series;

import android.content.DialogInterface;

/**
 * Confirm button that discards unsaved edits through the activity.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final SeriesManagerActivity activity;

	DeleteConfirmListener(SeriesManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SeriesManagerActivity.discardEdits(activity);
	}
}
