/*
 * Click handler that closes the FeedbackActivity it was built with by calling finish on it.
 */
package com.caltano.activity;

import android.view.View;

final class FinishFeedbackClickListener implements View.OnClickListener {
	final FeedbackActivity							activity;

	FinishFeedbackClickListener(final FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}

}
