/*
 * Handles the topic bottom-bar tap, reading postType at click time. For type 5 it moves on to
 * picture selection only when the host has a non-blank subject, a non-blank cover and a cover type
 * other than -1, and shows an error toast otherwise. Any other type returns to topic selection.
 */
package com.caltano.fragment.post;

import android.view.View;
import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

import org.apache.commons.lang.StringUtils;

final class TopicNextClickListener implements View.OnClickListener {
	
	final TopicPostFragment fragment;

	TopicNextClickListener(TopicPostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		if (fragment.postType == 5) {
			if (StringUtils.isBlank(fragment.postHost.getNewTopicSub())
					|| StringUtils.isBlank(fragment.postHost.getNewTopicCover())
					|| (fragment.postHost.getNewTopicCoverType() == -1))
				Toast.makeText(App.getContext(), R.string.error_topic_info, Toast.LENGTH_SHORT).show();
			else
				fragment.postHost.moveToSelectPictures();
		} else
			fragment.postHost.backToSelectTopic();
	}

}
