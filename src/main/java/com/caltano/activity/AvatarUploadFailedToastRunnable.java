/*
 * Main-thread failure feedback after AvatarUploadTask gives up. It dismisses and clears the
 * progress dialog, then toasts upload_picture_failed; the field named listener holds the task
 * itself.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class AvatarUploadFailedToastRunnable implements Runnable {
	final AvatarUploadTask		listener;

	AvatarUploadFailedToastRunnable(final AvatarUploadTask listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.upload_picture_failed, Toast.LENGTH_SHORT).show();
	}
}
