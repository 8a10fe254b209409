/*
 * Click handler that opens SignInActivity with ACTION set to 2, whereas OpenSignInClickListener
 * sends no ACTION extra.
 */
package com.caltano.activity;

import android.content.Intent;
import android.view.View;

import com.caltano.App;

final class OpenSignInRegisterClickListener implements View.OnClickListener {
	final ProfileActivity							activity;

	OpenSignInRegisterClickListener(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(App.getContext(), SignInActivity.class);
		intent.putExtra("ACTION", 2);
		activity.startActivity(intent);
	}
}
