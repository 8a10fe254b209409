/*
 * Click handler that starts SignInActivity from the profile activity without an ACTION extra.
 */
package com.caltano.activity;

import android.content.Intent;
import android.view.View;

import com.caltano.App;

final class OpenSignInClickListener implements View.OnClickListener {
	final ProfileActivity							activity;

	OpenSignInClickListener(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(App.getContext(), SignInActivity.class);
		activity.startActivity(intent);
	}
}
