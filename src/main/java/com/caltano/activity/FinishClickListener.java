/*
 * Dialog click handler that calls finish() on its ProfileActivity, so choosing this option closes
 * the screen behind the dialog as well.
 */
package com.caltano.activity;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
		
		FinishClickListener(final ProfileActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			activity.finish();
		}
		
		final ProfileActivity activity;
		
	} //End of class FinishClickListener
