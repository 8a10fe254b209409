package com.caltano.business.dao.store;

import android.content.Context;

import com.caltano.App;
import com.caltano.AppSettings;

/**
 * Remembers which topics the current account has liked (watched, "/W" type 4). Kept per access
 * key, like the picture and series flags of InteractionStore.
 */
public final class TopicLikeStore {

	private TopicLikeStore() {
	}

	public static void setLiked(String topicId, boolean liked) {
		String accessKey = AppSettings.getInstance(App.getContext()).getAccessKey();
		App.getContext().getSharedPreferences("topic_like", Context.MODE_PRIVATE).edit()
				.putBoolean(accessKey + ":" + topicId, liked).apply();
	}
}
