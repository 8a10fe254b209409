/*
 * Shows a short toast with the toggle_succeed string through App.getContext(). The text does not
 * depend on the callback it holds.
 */
package com.caltano.fragment.detail;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

/**
 * Posted to the UI thread by PictureToggleCallback on success.
 */
final class PictureToggleSuccessToast implements Runnable {
	final PictureToggleCallback owner;

	PictureToggleSuccessToast(PictureToggleCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(App.getContext(), R.string.toggle_succeed,
				Toast.LENGTH_SHORT).show();
	}
}
