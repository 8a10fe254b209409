/*
 * Main-thread feedback when the server reports the email is already taken. It dismisses and clears
 * the progress dialog, then toasts the entered email followed by the emailRegistered text.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class UserExistsToastRunnable implements Runnable {
	final BindEmailResponseListener		listener;

	UserExistsToastRunnable(final BindEmailResponseListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.activity.mProgressDialog != null) {
			listener.activity.mProgressDialog.dismiss();
			listener.activity.mProgressDialog = null;
		}
		// The message is built as the email, a space, then the resource text; String.valueOf turns
		// a null email into "null".
		Toast.makeText(
				App.getContext(),
				new StringBuilder(String.valueOf(listener.email)).append(" ")
						.append(App.getContext().getResources().getString(R.string.emailRegistered)).toString(),
				Toast.LENGTH_SHORT).show();
	}
}
