/*
 * Runnable posted by PictureDeleteCallback; it shows a short toast with the bad_picture_failed
 * string through App.getContext().
 */
package com.caltano.fragment.detail;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class PictureDeleteToast implements Runnable {
	final PictureDeleteCallback owner;

	PictureDeleteToast(PictureDeleteCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(App.getContext(), R.string.bad_picture_failed,
				Toast.LENGTH_SHORT).show();
	}
}
