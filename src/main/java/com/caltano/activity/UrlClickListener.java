/*
 * Dialog click handler on MainActivity that opens the market URL with ACTION_VIEW. When no app can
 * handle that URI, it opens the download URL instead.
 */
package com.caltano.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UrlClickListener implements DialogInterface.OnClickListener {
		
		public UrlClickListener(final MainActivity activity, final String marketUrl, final String downloadUrl) {
			this.activity = activity;
			marketSchemeUrl = marketUrl;
			downloadSchemeUrl =  downloadUrl;
		}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			try {
				// Only ActivityNotFoundException is caught, so the fallback runs only when nothing
				// resolves the market URI.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketSchemeUrl)));
			} catch (final ActivityNotFoundException e) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadSchemeUrl)));
			}
		}

		final MainActivity activity;
		/**
		 * The empty defaults are always replaced by the constructor's arguments.
		 */
		private String marketSchemeUrl = "";
		private String downloadSchemeUrl = "";
		
	} //End of class UrlClickListener
