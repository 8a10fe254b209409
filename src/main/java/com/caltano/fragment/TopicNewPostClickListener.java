/*
 * Opens the new-topic posting screen on a click, but only while the topic fragment is the visible
 * page. Clicks on a hidden page return without doing anything.
 */
package com.caltano.fragment;

import android.content.Intent;
import android.view.View;

import com.caltano.App;
import com.caltano.activity.post.PostNewTopicActivity;

final class TopicNewPostClickListener implements View.OnClickListener {

	final TopicFragment fragment;

	TopicNewPostClickListener(final TopicFragment fragment) {

		this.fragment = fragment;

	}

	public void onClick(View view) {

		if (!fragment.getUserVisibleHint()) {
			return;
		}

		Intent intent = new Intent(App.getContext(),
				PostNewTopicActivity.class);
		fragment.startActivity(intent);
	}

}
