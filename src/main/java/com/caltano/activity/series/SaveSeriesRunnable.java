/*
 * UI-thread end of a successful save: it refreshes the menu, closes the progress dialog, shows the
 * Global_opt_doing toast and finishes the activity when requested.
 */
package com.caltano.activity.series;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class SaveSeriesRunnable implements Runnable{
	final SaveSeriesCallback callback;
	SaveSeriesRunnable(SaveSeriesCallback callback){
		this.callback = callback;
	}
	@Override
	public final void run() {
		// Rebuilding the menu reruns onPrepareOptionsMenu, which hides the save item when nothing
		// differs.
		callback.activity.invalidateOptionsMenu();
		
		if (callback.activity.progressDialog != null) {
			callback.activity.progressDialog.dismiss();
			callback.activity.progressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.Global_opt_doing, Toast.LENGTH_SHORT).show();
		if (callback.finishOnSuccess) {
			callback.activity.finish();
		}
	}
};
