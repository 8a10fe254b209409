/*
 * On a successful removal response, deletes the matching topic-picture row from the local table,
 * lowers the topic's pending count by one, and posts RemoveTopicRunnable to the UI thread.
 */
package com.caltano.activity.topic;

import com.caltano.App;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.TopicPictureSelection;
import com.caltano.business.dao.table.TopicPictureTable;
import com.caltano.business.request.listener.EmptyResultListener;

import org.json.JSONObject;

final class RemoveTopicResponseListener extends EmptyResultListener {

	public RemoveTopicResponseListener(TopicManagerActivity managerActivity,
			String routeId, String pictureId) {
		activity = managerActivity;
		topicId = routeId;
		pictureUrl = pictureId;
	}

	public final void onResponse(JSONObject response) {
		super.onResponse(response);
		(new TableDao(App.getContext(), new TopicPictureTable()))
				.delete(new TopicPictureSelection(topicId, pictureUrl));
		// The count changes only in memory, e.g. 3 becomes 2. There is no lower bound, so 0
		// becomes -1.
		int vi = activity.topic.getPendingCount().intValue() - 1;
		activity.topic.setPendingCount(Integer.valueOf(vi));
		activity.runOnUiThread(new RemoveTopicRunnable(this));
	}

	final TopicManagerActivity activity;
	private String topicId;
	private String pictureUrl;
}
