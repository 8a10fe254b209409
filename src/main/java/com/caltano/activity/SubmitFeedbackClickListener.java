/*
 * Click handler that submits feedback through the static FeedbackActivity.submitFeedback, passing
 * the activity it was built with.
 */
package com.caltano.activity;

import android.view.View;

final class SubmitFeedbackClickListener implements View.OnClickListener {
	final FeedbackActivity							activity;

	SubmitFeedbackClickListener(final FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		FeedbackActivity.submitFeedback(activity);
	}
}
