package com.caltano.business.service.post;

import com.caltano.business.dao.table.PictureRecord;

import java.util.ArrayList;

/**
 * Success listener of a series post (/S or /S/<id>?d=1): the series' picture_parent rows are type 3,
 * and the local records go on to UploadService.startSeries.
 */
public final class SeriesResponseListener extends ParentResponseListener {

	public SeriesResponseListener(PostService service, String parentId, ArrayList<Integer> recordIds,
			ArrayList<String> pictureIds, ConfigNotification config) {
		super(service, parentId, recordIds, pictureIds, config);
	}

	@Override
	void moveParentId(ArrayList<String> pictureIds, String mockId, String seriesId) {
		CommonUtils.updateSeriesPictureParentId(pictureIds, mockId, seriesId);
	}

	@Override
	void setParent(PictureRecord photo, String seriesId) {
		photo.setSeriesId(seriesId);
		photo.setTopicId("");
	}

	@Override
	boolean startUpload(String postId, ArrayList<Integer> sqs, String seriesId, String confirmId,
			ConfigNotification notification) {
		return UploadService.startSeries(getContext(), postId, sqs, seriesId, confirmId, notification);
	}

	@Override
	String tag() {
		return "PostService.SeriesRspListener";
	}
}
