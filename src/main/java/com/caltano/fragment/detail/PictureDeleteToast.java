package com.caltano.fragment.detail;

import android.widget.Toast;

import com.caltano.App;

/**
 * Posted to the UI thread by PictureDeleteCallback; it reads nothing from owner.
 */
final class PictureDeleteToast implements Runnable {
	final PictureDeleteCallback owner;

	PictureDeleteToast(PictureDeleteCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(App.getContext(), 2131099786,
				Toast.LENGTH_SHORT).show();
	}
}
