/*
 * Main-thread success step for a nickname change. It puts the listener's nickname into the
 * activity's nickname view, then dismisses and clears the progress dialog.
 */
package com.caltano.activity;

final class NicknameChangeSuccessRunnable implements Runnable {
	final NicknameChangeSuccessListener		listener;

	NicknameChangeSuccessRunnable(final NicknameChangeSuccessListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		/*
		 * update profile UI
		 */
		listener.activity.mNickName.setText(listener.nickname);

		/*
		 * dismiss progress dialog
		 */
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
	}
}
