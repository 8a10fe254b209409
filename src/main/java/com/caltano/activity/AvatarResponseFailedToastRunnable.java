/*
 * Main-thread failure feedback for AvatarUploadListener when the upload-info reply can't be read.
 * It dismisses the progress dialog and nulls the field so no later runnable dismisses it twice,
 * then toasts changeAvatarFailure.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class AvatarResponseFailedToastRunnable implements Runnable {
	final AvatarUploadListener		listener;

	AvatarResponseFailedToastRunnable(final AvatarUploadListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.changeAvatarFailure, Toast.LENGTH_SHORT).show();
	}
}
