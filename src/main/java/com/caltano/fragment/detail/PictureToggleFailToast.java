package com.caltano.fragment.detail;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

/**
 * Not posted: PictureToggleCallback runs on success only and shows PictureToggleSuccessToast.
 */
final class PictureToggleFailToast implements Runnable {
	final PictureToggleCallback owner;

	PictureToggleFailToast(PictureToggleCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(App.getContext(), R.string.toggle_fail, Toast.LENGTH_SHORT)
				.show();
	}
}
