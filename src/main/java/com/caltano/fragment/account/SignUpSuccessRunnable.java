/*
 * Shows a short toast made of the nickname held by its SignUpResponseListener followed by the
 * sign_up_success_domain string.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

	/**
	 * Runnable to show the hint that sign up was successful.
	 */
	final class SignUpSuccessRunnable implements Runnable {
		final SignUpResponseListener owner;
		SignUpSuccessRunnable(SignUpResponseListener owner) {
			this.owner = owner;
		}
		@Override
		public void run() {
			String domain = App.getContext().getResources().getString(R.string.sign_up_success_domain);
			// Nickname "ann" shows "ann" directly followed by the domain text.
			String data = owner.name + domain;
			Toast.makeText(App.getContext(), data, Toast.LENGTH_SHORT).show();
		}
	}
