/*
 * Runs on the UI thread to pass the profile edit fragment to ProfileEditFragment.enableForm, then
 * shows a long toast with the certify-needed hint.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

	final class ResetLongToastRunnable2 implements Runnable {

		ResetLongToastRunnable2(ProfileEditFragment fragment) {
			this.fragment = fragment;}

		final ProfileEditFragment fragment;

		@Override
		public void run() {
			ProfileEditFragment.enableForm(fragment);

			Toast.makeText(App.getContext(),
					R.string.hint_profile_certify_needed, Toast.LENGTH_LONG)
					.show();
		}
	}
