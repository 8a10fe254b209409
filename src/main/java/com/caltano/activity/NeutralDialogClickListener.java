/*
 * Dialog button handler whose onClick does nothing, so the button has no effect beyond what the
 * dialog itself does.
 */
package com.caltano.activity;

import android.content.DialogInterface;

final class NeutralDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	NeutralDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
