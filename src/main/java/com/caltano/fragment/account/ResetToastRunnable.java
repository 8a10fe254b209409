/*
 * Runs on the UI thread to pass the profile edit fragment to ProfileEditFragment.enableForm, then
 * shows a short toast with the save-failure hint.
 */
package com.caltano.fragment.account;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

	final class ResetToastRunnable implements Runnable {
		
		final ProfileEditFragment fragment;

		ResetToastRunnable(ProfileEditFragment fragment) {
			this.fragment = fragment;
			}
		
		@Override
		public void run() {
			ProfileEditFragment.enableForm(fragment);
			Toast.makeText(App.getContext(), R.string.hint_profile_save_failure,
					Toast.LENGTH_SHORT).show();
		}
	}
