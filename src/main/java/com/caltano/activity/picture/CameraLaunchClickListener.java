/*
 * Click handler that opens CameraActivity only when the camera is enabled and at least one
 * location provider, GPS or network, is on. Otherwise it shows a short toast naming the condition
 * that blocked it.
 */
package com.caltano.activity.picture;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;
import com.caltano.activity.CameraActivity;
import com.caltano.util.LocationUtils;

final class CameraLaunchClickListener implements View.OnClickListener {

	final PictureManagerActivity activity;
	private final boolean enabled;

	CameraLaunchClickListener(PictureManagerActivity activity, boolean enabled) {
		this.activity = activity;
		this.enabled = enabled;
	}

	@Override
	public void onClick(View v) {
		// The enabled check runs first, so a disabled camera shows its own message even when
		// location is also off.
		if (!enabled) {
			Toast.makeText(App.getContext(), R.string.msg_camera_already_used,
					Toast.LENGTH_SHORT).show();
		} else if (!LocationUtils.isGpsProviderEnabled(App.getContext())
				&& !LocationUtils.isNetworkProviderEnabled(App.getContext())) {
			Toast.makeText(App.getContext(), R.string.msg_location_service_turned_off,
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(App.getContext(), CameraActivity.class);
			activity.startActivity(intent);
		}
	}
}
