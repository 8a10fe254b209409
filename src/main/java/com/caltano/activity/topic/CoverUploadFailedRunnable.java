/*
 * Posted to the UI thread by CoverUploadTask when the upload reports failure; it closes and nulls
 * the activity's progress dialog, then shows a short upload-failed toast.
 */
package com.caltano.activity.topic;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class CoverUploadFailedRunnable implements Runnable {

	CoverUploadFailedRunnable(CoverUploadTask task) {
		owner = task;
	}

	public final void run() {
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
			owner.activity.progressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.new_cover_upload_failed, 0)
				.show();
	}

	final CoverUploadTask owner;
}
