/*
 * Dialog button handler that performs no action beyond what the dialog itself does on a click.
 */
package com.caltano.activity.series;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	final SeriesManagerActivity activity;

	NoOpClickListener(SeriesManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
