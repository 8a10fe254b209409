package com.caltano.fragment.detail;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

/**
 * Posted to the UI thread by PictureSaveCallback on an error.
 */
final class PictureSaveFailToast implements Runnable {
	final PictureSaveCallback owner;

	PictureSaveFailToast(PictureSaveCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(App.getContext(), R.string.save_fail, Toast.LENGTH_SHORT)
				.show();
	}
}
