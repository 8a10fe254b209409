/*
 * Dialog click handler that keeps a ProfileActivity but takes no action, so a click has no effect
 * beyond what the dialog does by itself.
 */
package com.caltano.activity;

import android.content.DialogInterface;

final class AckClickListener implements DialogInterface.OnClickListener {
		
		AckClickListener(final ProfileActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			// do nothing
		}
		
		final ProfileActivity activity;
		
	} //End of class AckClickListener
