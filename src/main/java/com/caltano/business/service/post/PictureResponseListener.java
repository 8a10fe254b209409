/*
 * Handles the server's reply to a request for upload slots. Every record named in the reply gets a
 * fresh post id, the upload URL, its own token and picture id, and status 8; the records actually
 * updated are then handed to UploadService. If that start fails or the reply cannot be parsed,
 * every requested record is set to -1 and the plain notification is shown.
 */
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

public final class PictureResponseListener extends BaseResponseListener implements SuccessCallback {
	final PostService service;
	private ArrayList<Integer> pictureIds;
	private ConfigNotification notification;
	
	public PictureResponseListener(PostService service, ArrayList pictureIds, ConfigNotification config) {
		this.service = service;
		this.pictureIds = pictureIds;
		this.notification = config;
	}
	
	@Override
	public final void onResponse(Object r) {
		JSONObject data = (JSONObject) r;
		
		try {
			// image info
			JSONArray images = data.getJSONArray("ps");
			// A count mismatch is only logged; the loop still processes every record the reply
			// names.
			if (images.length() != pictureIds.size())
				LogUtils.logWarning("PostService.PictureRspListener",
						"responsed pictures number not match requested records number.");
			
			TableDao dao = new TableDao(App.getContext(), new PhotoTable());
			// One record is reused across the loop. Status, timestamp, post id and URL are shared
			// by all images, while the token and picture id are reset for each one.
			PictureRecord photo = new PictureRecord();
			photo.setStatus(8);
			String timestamp = String.valueOf(System.currentTimeMillis());
			photo.setTimestamp(timestamp);
			// post ID
			String postUUID = UUID.randomUUID().toString().replace("-", "");
			// The post id is the random UUID's 32 hex digits, a hyphen, and the same millisecond
			// timestamp stored on the rows.
			String postId = new StringBuilder(postUUID).append("-").append(timestamp).toString();
			photo.setPostId(postId);
			// uploading URL
			photo.setUploadUrl(data.getString("ur"));
			// upload token, picture IDs
			ArrayList<Integer> sqs = new ArrayList<Integer>();
			int i = 0;
			while (i < images.length()) {
				JSONObject image = images.getJSONObject(i);
				// picture ID
				String pictureId = image.getString("id");
				// upload token
				String uploadToken = image.getString("ut");
				// sequence (photo record ID)
				String sq = image.getString("sq");
				photo.setUploadToken(uploadToken);
				photo.setPictureId(pictureId);
				// The series, topic and confirm ids are blanked on each updated row.
				photo.setSeriesId("");
				photo.setTopicId("");
				photo.setConfirmId("");
				int n = dao.update(photo, PhotoQuery.byId(Long.parseLong(sq)));
				if (n == 0) {
					LogUtils.logWarning("PostService.PictureRspListener",
							"db update TPhoto failed with _id = " + sq);
				} else {
					// Only ids whose row changed go to the upload, so an unknown _id drops out
					// without failing the batch.
					sqs.add(Integer.parseInt(sq));
				}
				i++;
			}
			
			// start uploading the updated pictures; on failure mark the requested records failed
			if (UploadService.startPictures(getContext(), postId, sqs, this.notification)) {
				CommonUtils.showUploadNotification(getContext(), this.notification, true);
			} else {
				CommonUtils.updatePhotoStatusByIds(pictureIds, -1);
				CommonUtils.showNotification(getContext(), this.notification);
			}
		} catch (JSONException ex) {
			LogUtils.logErrorWithException("PostService.PictureRspListener", "JSONException", ex);
			// A parse error partway through leaves earlier rows at status 8 until this call writes
			// -1 to every requested id.
			CommonUtils.updatePhotoStatusByIds(pictureIds, -1);
			CommonUtils.showNotification(getContext(), this.notification);
		}
	}
}
