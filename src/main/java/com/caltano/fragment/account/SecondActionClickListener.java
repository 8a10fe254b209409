/*
 * Forwards a click to the host's onFinished; like the first action listener, it expects host to be
 * set already.
 */
package com.caltano.fragment.account;

import android.view.View;

	final class SecondActionClickListener implements View.OnClickListener {
		final ProfileEditFragment fragment;
		SecondActionClickListener(ProfileEditFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onClick(View view) {
			fragment.host.onFinished();

		}
	}
