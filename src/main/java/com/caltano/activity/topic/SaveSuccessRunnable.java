/*
 * UI-thread step that refreshes the options menu and closes and nulls the progress dialog. It then
 * shows a save-success toast and finishes the activity only if modified is still set.
 */
package com.caltano.activity.topic;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class SaveSuccessRunnable implements Runnable {

	SaveSuccessRunnable(LoadTopicCallback callback) {
		owner = callback;
	}

	public final void run() {
		owner.activity.invalidateOptionsMenu();
		if (owner.activity.progressDialog != null) {
			owner.activity.progressDialog.dismiss();
			owner.activity.progressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.request_save_success, 0)
				.show();
		if (owner.activity.modified)
			owner.activity.finish();
	}

	final LoadTopicCallback owner;
}
