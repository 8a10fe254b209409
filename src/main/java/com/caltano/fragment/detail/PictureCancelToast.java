/*
 * Runnable posted by PictureCancelCallback; it shows a short toast with the not_like_picture
 * string through App.getContext().
 */
package com.caltano.fragment.detail;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class PictureCancelToast implements Runnable {
	final PictureCancelCallback owner;

	PictureCancelToast(PictureCancelCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(App.getContext(), R.string.not_like_picture,
				Toast.LENGTH_SHORT).show();
	}
}
