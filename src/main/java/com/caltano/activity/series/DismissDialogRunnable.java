/*
 * Runs on the UI thread to close and forget the activity's progress dialog, then shows the
 * Series_Fail_To_Del_Msg toast.
 */
package com.caltano.activity.series;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class DismissDialogRunnable implements Runnable {
	final DismissDialogCallback callback;
	DismissDialogRunnable(final DismissDialogCallback pCallback){
		callback = pCallback;
	}
	@Override
	public final void run() {
		if (callback.activity.progressDialog != null) {
			callback.activity.progressDialog.dismiss();
			// Clearing the field lets later code treat null as meaning no dialog is open.
			callback.activity.progressDialog = null;
		}
		Toast.makeText(App.getContext(),
				R.string.Series_Fail_To_Del_Msg, Toast.LENGTH_SHORT).show();
	}
};
