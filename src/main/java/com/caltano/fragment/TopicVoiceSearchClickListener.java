/*
 * Starts the topic fragment's voice recognition on each click, whichever view was clicked.
 */
package com.caltano.fragment;

import android.view.View;

final class TopicVoiceSearchClickListener implements View.OnClickListener {

	final TopicFragment fragment;

	TopicVoiceSearchClickListener(final TopicFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {

		fragment.startVoiceRecognition();
	}

}
