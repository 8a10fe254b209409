/*
 * Dialog button handler with an empty click body, so pressing the button runs none of this code.
 */
package com.caltano.activity.picture;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	final PictureManagerActivity activity;

	CancelDialogListener(PictureManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
