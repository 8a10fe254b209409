/*
 * Error listener for notification requests. After the base CommonErrorListener handling, both a
 * transport error and an error result post a runnable that ends the pull-to-refresh spinner on the
 * UI thread; this is skipped when the activity is finishing.
 */
package com.caltano.activity;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

final class NotificationCallback extends CommonErrorListener {

		NotificationCallback(final NotificationActivity context) {
			super();
			
			this.activity = context;
		}
		
		@Override
		public final void onErrorResponse(final VolleyError error) {
			super.onErrorResponse(error);
			
			if (!activity.isFinishing()) {
			    activity.runOnUiThread(new ReloadRunnable(this));
			}
		}
		
		@Override
		public final void onError(final JSONObject result) {
			super.onError(result);
			
			if (!activity.isFinishing()) {
			    activity.runOnUiThread(new RefreshRunnable(this));
			}
		}
		
		final NotificationActivity activity;
		
	} //End of class NotificationCallback
