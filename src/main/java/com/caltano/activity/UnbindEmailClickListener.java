/*
 * Dialog click handler that calls ProfileActivity.unbindEmail() when clicked, leaving any closing
 * of the dialog to the dialog itself.
 */
package com.caltano.activity;

import android.content.DialogInterface;

final class UnbindEmailClickListener implements DialogInterface.OnClickListener {
		
		UnbindEmailClickListener(final ProfileActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			activity.unbindEmail();
		}

		final ProfileActivity activity;
		
	} //End of class UnbindEmailClickListener
