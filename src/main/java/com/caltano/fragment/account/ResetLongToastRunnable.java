/*
 * Runs on the UI thread to pass the profile edit fragment to ProfileEditFragment.enableForm, then
 * shows a long toast with the save-conflict hint.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

	final class ResetLongToastRunnable implements Runnable {

		final ProfileEditFragment fragment;

		ResetLongToastRunnable(ProfileEditFragment fragment) {this.fragment = fragment;}

		@Override
		public void run() {
			ProfileEditFragment.enableForm(fragment);

			Toast.makeText(App.getContext(),
					R.string.hint_profile_save_conflict, Toast.LENGTH_LONG)
					.show();
		}
	}
