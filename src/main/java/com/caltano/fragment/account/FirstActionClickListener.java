/*
 * Forwards a click to the host's onBackRequested; host must be set before any click, as it is not
 * null-checked.
 */
package com.caltano.fragment.account;

import android.view.View;

	final class FirstActionClickListener implements View.OnClickListener {
		final ProfileEditFragment fragment;
		FirstActionClickListener(ProfileEditFragment fragment) {this.fragment = fragment;}
		@Override
		public void onClick(View view) {
			fragment.host.onBackRequested();

		}
	}
