/*
 * Main-thread feedback after a delete: it closes the activity's progress dialog if one is open and
 * shows a short deleted toast.
 */
package com.caltano.activity.series;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class DeleteSeriesRunnable implements Runnable {
	final DeleteSeriesCallback task;

	DeleteSeriesRunnable(DeleteSeriesCallback task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Clearing the field after dismissing lets a later run skip a dialog that is already
		// closed.
		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.dismiss();
			task.activity.progressDialog = null;
		}

		Toast.makeText(App.getContext(), R.string.toast_series_deleted,
				Toast.LENGTH_SHORT).show();
	}
}
