/*
 * Handles a shutter tap by turning off the water and fog effects on the CameraFragment before
 * passing the view to onShutterClicked.
 */
package com.caltano.fragment.post;

import android.view.View;

final class CameraClickListener implements View.OnClickListener {
	
	final CameraFragment fragment;

	CameraClickListener(CameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showWaterEffect(false);
		fragment.showFogEffect(false);
		fragment.onShutterClicked(v);
	}

}
