/*
 * Runs on the main thread after an avatar change succeeds. It clears the avatar-changed flag,
 * rebuilds the options menu, dismisses and drops any progress dialog, shows the success toast, and
 * closes the activity when mIsFinishing is set.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class AvatarChangeSuccessRunnable implements Runnable {
	final AvatarChangeSuccessListener	listener;

	AvatarChangeSuccessRunnable(final AvatarChangeSuccessListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.mIsAvartarChanged = false;
		listener.activity.invalidateOptionsMenu();
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
		Toast.makeText(App.getContext(), R.string.changeAvatarSuccess, Toast.LENGTH_SHORT).show();
		// The upload and update failure paths clear mIsFinishing, so the activity closes here only
		// after a completed save.
		if (listener.activity.mIsFinishing) {
			listener.activity.finish();
		}
	}

}
