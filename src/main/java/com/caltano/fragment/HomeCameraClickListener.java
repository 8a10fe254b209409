/*
 * Opens the camera screen from the home page, but only while the fragment is visible. It first
 * checks that a camera exists and that the GPS or the network location provider is on. If a check
 * fails, it shows a short toast instead.
 */
package com.caltano.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;
import com.caltano.activity.CameraActivity;
import com.caltano.util.LocationUtils;

final class HomeCameraClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	HomeCameraClickListener(final HomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {

		// Only for visible pages
		if (fragment.getUserVisibleHint()) {

			// The camera is checked first, so a device without one gets that message even when
			// location is also off.
			if (!fragment.mHasCameraFeature) {

				Toast.makeText(App.getContext(), R.string.camera_not_available,
						Toast.LENGTH_SHORT).show();

			} else if (!LocationUtils.isGpsProviderEnabled(App.getContext())
					&& !LocationUtils.isNetworkProviderEnabled(App
							.getContext())) {

				Toast.makeText(App.getContext(), R.string.gps_not_enabled,
						Toast.LENGTH_SHORT).show();

			} else {
				Intent intent = new Intent(App.getContext(),
						CameraActivity.class);

				fragment.startActivity(intent);
			}
		}
	}

}
