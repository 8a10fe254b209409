/*
 * Volley error listener that shows the error's message in a long toast. The toast uses the
 * application context rather than the stored activity.
 */
package com.caltano.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltano.App;

final class ErrorToastListener implements Response.ErrorListener {
		
		ErrorToastListener(final BaseActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onErrorResponse(final VolleyError error) {
			Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
		}
		
		final BaseActivity activity;
		
	} //End of class ErrorToastListener
