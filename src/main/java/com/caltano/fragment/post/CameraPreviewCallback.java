/*
 * Ties the preview surface's lifecycle to the camera held by CameraFragment. surfaceCreated opens
 * and prepares the camera for the stored facing, attaches the display and starts the preview.
 * surfaceChanged restarts the preview at a new size and rearms autofocus. surfaceDestroyed hides
 * the focus indicator and releases the camera. Camera work is skipped while a capture is running,
 * and the fragment's lastWidth and lastHeight let a repeated size pass without a restart.
 */
package com.caltano.fragment.post;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import com.caltano.util.LogUtils;

final class CameraPreviewCallback implements Camera.PreviewCallback, SurfaceHolder.Callback {
	
	final CameraFragment fragment;
	
	CameraPreviewCallback(CameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogUtils.logInfo(CameraFragment.TAG, "surfaceChanged: format:" + format + " width:" + width + " height:" + height);
		
		if ((fragment.camera == null) || fragment.isPreviewCaptured() || fragment.isCapturing())
			return;
		
		if (width != 0 && height != 0 && (fragment.lastWidth != width || fragment.lastHeight != height)) {
			fragment.lastWidth = width;
			fragment.lastHeight = height;
			
			fragment.startPreviewWithSize(width, height);
		}
		
		// Autofocus is cancelled and restarted on every call that gets this far, even when the
		// size is unchanged; the fragment receives both focus results and focus-move events.
		fragment.camera.cancelAutoFocus();
		fragment.camera.autoFocus(fragment);
		fragment.camera.setAutoFocusMoveCallback(fragment);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		try {
			LogUtils.logInfo(CameraFragment.TAG, "surfaceCreated");
			if (fragment.cameraCount == 0 || fragment.cameraFacing == -1)
				return;
			
			if (!fragment.openCamera(fragment.cameraFacing))
				return;
			
			fragment.prepareCamera();
			
			fragment.setPreviewDisplay();
			
			// Clearing the remembered size makes the next surfaceChanged with a nonzero size
			// always call startPreviewWithSize for the newly opened camera.
			fragment.lastWidth = 0;
			fragment.lastHeight = 0;
			
			if (fragment.isPreviewCaptured() || fragment.isCapturing())
				return;

			fragment.camera.startPreview();
			fragment.camera.cancelAutoFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		LogUtils.logInfo(CameraFragment.TAG, "surfaceDestroyed");
		if (fragment.focusIndicator != null) {
			fragment.moveFocusIndicator(fragment.previewSurface.getWidth() / 2, fragment.previewSurface.getHeight() / 2);
			fragment.focusIndicator.setVisibility(View.GONE);
		}
		
		if (fragment.isCapturing() || fragment.camera == null)
			return;
		
		fragment.camera.setPreviewCallback(null);
		fragment.camera.release();
		fragment.onCameraReleased();
	}

}
