/*
 * Pops the fragment back stack on click; SignUpFragment puts it on its login link to go back to
 * the previous entry.
 */
package com.caltano.fragment.account;

import android.view.View;

	final class BackClickListener implements View.OnClickListener {
		final SignUpFragment fragment;

		BackClickListener(SignUpFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.getFragmentManager().popBackStack();
		}
	}
