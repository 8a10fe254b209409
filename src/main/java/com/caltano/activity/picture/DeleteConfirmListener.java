/*
 * Dialog button handler that calls the activity's deletePictures for whichever button it is
 * attached to.
 */
package com.caltano.activity.picture;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final PictureManagerActivity activity;

	DeleteConfirmListener(PictureManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deletePictures();
	}
}
