package com.caltano.activity.series;

import android.content.DialogInterface;

/**
 * Confirm button that saves the edits and finishes once the save succeeded.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final SeriesManagerActivity activity;

	DeleteConfirmListener(SeriesManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.saveAndFinish();
	}
}
