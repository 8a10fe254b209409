/*
 * Dialog click handler holding a ProfileActivity that performs no action, so a click has no effect
 * beyond the dialog's own handling.
 */
package com.caltano.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
		
		CancelClickListener(final ProfileActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			// do nothing
		}
		
		final ProfileActivity activity;
		
	} //End of class CancelClickListener
