package com.caltano.fragment.detail;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

/**
 * Not posted: PictureSaveCallback runs on errors only and shows PictureSaveFailToast.
 */
final class PictureSaveSuccessToast implements Runnable {
	final PictureSaveCallback owner;

	PictureSaveSuccessToast(PictureSaveCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(App.getContext(), R.string.save_succeed,
				Toast.LENGTH_SHORT).show();
	}
}
