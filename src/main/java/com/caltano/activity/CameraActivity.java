/*
 * Full-screen camera screen that hosts a CameraFragment from its layout and routes hardware keys
 * and Back to it. The volume and camera keys act as a shutter: onKeyDown swallows them and onKeyUp
 * fires the fragment's shutter handler, so one press takes one picture. Back first undoes a
 * captured preview before leaving the screen.
 */
package com.caltano.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.caltano.R;
import com.caltano.fragment.post.CameraFragment;

public class CameraActivity extends BaseActivity {

	private CameraFragment cameraFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);// 清除强制非全屏的标记
		setContentView(R.layout.activity_camera);
		// This lookup comes after setContentView because the fragment is declared in the inflated
		// layout, and the key and Back handlers below use this field.
		cameraFragment = (CameraFragment) getSupportFragmentManager()
				.findFragmentById(R.id.camera_fragment_container);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP :
			case KeyEvent.KEYCODE_VOLUME_DOWN :
			case KeyEvent.KEYCODE_CAMERA : {
				// No view is passed because a key triggered the shutter, not a click.
				cameraFragment.onShutterClicked((View) null);
				result = true;
				break;
			}
			default: {
				result = super.onKeyUp(keyCode, event);
			}
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_CAMERA :
			case KeyEvent.KEYCODE_VOLUME_DOWN :
			case KeyEvent.KEYCODE_VOLUME_UP : {
				// Returning true consumes the press so default handling, such as changing the
				// volume, does not run, and the shutter fires on key up instead.
				result = true;
				break;
			}
			default: {
				result = super.onKeyDown(keyCode, event);
			}
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		if (cameraFragment.isPreviewCaptured()) {
			cameraFragment.onBackClicked(null);
		} else {
			super.onBackPressed();
		}
	}
}
