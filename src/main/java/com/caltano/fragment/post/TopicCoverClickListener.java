/*
 * Opens the cover-picture action sheet on a tap, first closing any sheet still open so that only
 * one is held in fragment.dialog.
 */
package com.caltano.fragment.post;

import android.view.View;

final class TopicCoverClickListener implements View.OnClickListener {
	
	final TopicPostFragment fragment;

	TopicCoverClickListener(TopicPostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.dialog != null)
			fragment.dialog.dismiss();
		
		fragment.dialog = fragment.dialogBuilder.show();
	}

}
