package com.caltano.business.service.post;

import com.caltano.business.dao.table.PictureRecord;

import java.util.ArrayList;

/**
 * Success listener of a topic post (/T or /T/<id>?d=1): the topic's picture_parent rows are type 4,
 * and the local records go on to UploadService.startTopic.
 */
public final class TopicResponseListener extends ParentResponseListener {

	public TopicResponseListener(PostService service, String parentId, ArrayList<Integer> recordIds,
			ArrayList<String> pictureIds, ConfigNotification config) {
		super(service, parentId, recordIds, pictureIds, config);
	}

	@Override
	void moveParentId(ArrayList<String> pictureIds, String mockId, String topicId) {
		CommonUtils.updateTopicPictureParentId(pictureIds, mockId, topicId);
	}

	@Override
	void setParent(PictureRecord photo, String topicId) {
		photo.setSeriesId("");
		photo.setTopicId(topicId);
	}

	@Override
	boolean startUpload(String postId, ArrayList<Integer> sqs, String topicId, String confirmId,
			ConfigNotification notification) {
		return UploadService.startTopic(getContext(), postId, sqs, topicId, confirmId, notification);
	}

	@Override
	String tag() {
		return "PostService.TopicRspListener";
	}
}
