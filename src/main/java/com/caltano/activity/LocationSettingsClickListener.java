/*
 * Dialog button handler that opens the system location-source settings screen. If no activity
 * handles that action, it retries with the general settings screen. If that also throws, the
 * exception is swallowed and nothing opens.
 */
package com.caltano.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.caltano.App;

final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	LocationSettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK is required because the intent is started from the application context, not
		// from an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			App.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// The same intent is reused with only its action changed, so the NEW_TASK flag carries
			// over.
			intent.setAction(Settings.ACTION_SETTINGS);
			try {
				App.getContext().startActivity(intent);
			} catch (Exception e1) {
			}
		}
	}
}
