package com.caltano.activity.series;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

/**
 * Runs on the UI thread. The progress dialog is dismissed and cleared only if one exists, but the
 * toast always shows.
 */
final class FinishRunnable implements Runnable {
	final FinishingCallback callback;

	FinishRunnable(FinishingCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {        
		if (callback.activity.progressDialog != null) {
			callback.activity.progressDialog.dismiss();
			callback.activity.progressDialog = null;
		}

		Toast.makeText(App.getContext(), R.string.toast_changes_saved,
				Toast.LENGTH_SHORT).show();
	}
}
