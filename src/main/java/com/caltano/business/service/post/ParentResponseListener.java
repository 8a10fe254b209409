package com.caltano.business.service.post;

import com.caltano.App;
import com.caltano.util.LogUtils;
import com.caltano.business.dao.impl.TableDao;
import com.caltano.business.dao.table.PhotoQuery;
import com.caltano.business.dao.table.PhotoTable;
import com.caltano.business.dao.table.PictureRecord;
import com.caltano.business.request.SuccessCallback;
import com.caltano.business.request.listener.BaseResponseListener;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success listener of a series or topic post (/S, /T, or with /<id>?d=1). The reply carries the
 * parent id ("id"), the confirm id ("ci"), the upload URL ("ur") and one {id, ut, sq} entry per new
 * local picture. The server pictures are linked at once; the local records go on to UploadService.
 * SeriesResponseListener and TopicResponseListener give the steps that differ.
 */
abstract class ParentResponseListener extends BaseResponseListener implements SuccessCallback {
	final PostService service;
	private String parentId;
	private ArrayList<Integer> recordIds;
	private ArrayList<String> pictureIds;
	private ConfigNotification notification;

	/**
	 * parentId is the parent id PostService sent, a mock id for a new parent with server pictures,
	 * or null. recordIds are photo row ids, pictureIds server picture ids; either may be null.
	 */
	ParentResponseListener(PostService service, String parentId, ArrayList<Integer> recordIds,
			ArrayList<String> pictureIds, ConfigNotification config) {
		this.service = service;
		this.parentId = parentId;
		this.recordIds = recordIds;
		this.pictureIds = pictureIds;
		this.notification = config;
	}

	/** Moves the picture_parent rows of the server pictures from the mock id to the real one. */
	abstract void moveParentId(ArrayList<String> pictureIds, String mockId, String parentId);

	/** Sets the series and topic ids of the photo records that the reply names. */
	abstract void setParent(PictureRecord photo, String parentId);

	/** Starts UploadService for the records; false when it could not start. */
	abstract boolean startUpload(String postId, ArrayList<Integer> sqs, String parentId, String confirmId,
			ConfigNotification notification);

	/** The log tag. */
	abstract String tag();

	@Override
	public final void onResponse(Object r) {
		JSONObject data = (JSONObject) r;

		try {
			String replyId = data.getString("id");
			// A new parent moves its picture_parent rows from the mock id to the real one. The rows
			// are then marked 13, like the parents loaded from the server.
			if (!replyId.equals(parentId)) {
				moveParentId(pictureIds, parentId, replyId);
				parentId = replyId;
			}
			CommonUtils.updatePictureParentStatus(pictureIds, replyId, 13);

			// Only server pictures: nothing to upload or confirm.
			if (recordIds == null || recordIds.isEmpty()) {
				CommonUtils.showUploadNotification(getContext(), this.notification, false);
				return;
			}

			JSONArray images = data.getJSONArray("ps");
			if (images.length() != recordIds.size())
				LogUtils.logWarning(tag(),
						"responsed pictures number not match requested records number.");

			String confirmId = data.getString("ci");
			TableDao dao = new TableDao(App.getContext(), new PhotoTable());
			// One record is reused for every image, as in PictureResponseListener.
			PictureRecord photo = new PictureRecord();
			photo.setStatus(8);
			String timestamp = String.valueOf(System.currentTimeMillis());
			photo.setTimestamp(timestamp);
			String postUUID = UUID.randomUUID().toString().replace("-", "");
			String postId = new StringBuilder(postUUID).append("-").append(timestamp).toString();
			photo.setPostId(postId);
			photo.setUploadUrl(data.getString("ur"));
			setParent(photo, replyId);
			photo.setConfirmId(confirmId);
			ArrayList<Integer> sqs = new ArrayList<Integer>();
			for (int i = 0; i < images.length(); i++) {
				JSONObject image = images.getJSONObject(i);
				String sq = image.getString("sq");
				photo.setPictureId(image.getString("id"));
				photo.setUploadToken(image.getString("ut"));
				int n = dao.update(photo, PhotoQuery.byId(Long.parseLong(sq)));
				if (n == 0) {
					LogUtils.logWarning(tag(),
							"db update TPhoto failed with _id = " + sq);
				} else {
					sqs.add(Integer.parseInt(sq));
				}
			}

			if (startUpload(postId, sqs, replyId, confirmId, this.notification)) {
				CommonUtils.showUploadNotification(getContext(), this.notification, true);
			} else {
				CommonUtils.updatePhotoStatusByIds(recordIds, -1);
				CommonUtils.showNotification(getContext(), this.notification);
			}
		} catch (JSONException ex) {
			LogUtils.logErrorWithException(tag(), "JSONException", ex);
			CommonUtils.updatePhotoStatusByIds(recordIds, -1);
			CommonUtils.updatePictureParentStatus(pictureIds, parentId, 12);
			CommonUtils.showNotification(getContext(), this.notification);
		}
	}
}
