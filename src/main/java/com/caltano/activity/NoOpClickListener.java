/*
 * Dialog button handler whose onClick does nothing; the activity it receives is stored but never
 * read.
 */
package com.caltano.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	final ProfileActivity							activity;

	NoOpClickListener(final ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// noop
	}
}
