/*
 * Dialog click handler that calls ProfileActivity.saveAvatar(true) when clicked, leaving any
 * closing of the dialog to the dialog itself.
 */
package com.caltano.activity;

import android.content.DialogInterface;

final class SaveAvatarClickListener implements DialogInterface.OnClickListener {
		
		SaveAvatarClickListener(final ProfileActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			activity.saveAvatar(true);
		}
		
		final ProfileActivity activity;
		
	} //End of class SaveAvatarClickListener
