/*
 * Sends one upload request per picture of a post and tracks the outcomes. uploadPictures queues
 * each request with a success listener and an error listener. Those listeners, and requests
 * refused here, report back through recordSucceeded and recordFailed, which share one lock so the
 * two counts stay consistent across callbacks. The listeners compare these counts with the picture
 * count to decide when to show the finished notice.
 */
package com.caltano.business.service.post;

import com.caltano.App;
import com.caltano.business.request.ApiRequest;
import com.caltano.business.remote.IPhotoApiClient;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Uploads the pictures of a post.
 */
public final class PictureUploadTask {
	
	private final String postId;
	final ArrayList<String> pictureIds;
	/**
	 * Must line up with pictureIds index by index; each entry becomes the body of that picture's
	 * request.
	 */
	private final ArrayList<String> parentIds;
	private ArrayList<String> succeededIds;
	private ArrayList<String> failedIds;
	private ConfigNotification notification;
	/**
	 * Guards both outcome lists; every read and write of them goes through it.
	 */
	private Object lock = new Object();
	
	public PictureUploadTask(String postId, ArrayList<String> pictureIds, ArrayList<String> parentIds,
			ConfigNotification config) {
		this.postId = postId;
		this.pictureIds = pictureIds;
		this.parentIds = parentIds;
		this.succeededIds = new ArrayList<String>();
		this.failedIds = new ArrayList<String>();
		this.notification = config;
	}
	
	/**
	 * Adds the id and returns the new success count.
	 */
	final int recordSucceeded(String pictureId) {
		int n = 0;
		synchronized (lock) {
			succeededIds.add(pictureId);
			n = failedIds.size();
			n = succeededIds.size();
		}
		return n;
	}
	
	/**
	 * Adds the id and returns the new failure count; uploadPictures also calls it for requests the
	 * client refused.
	 */
	final int recordFailed(String pictureId) {
		int n = 0;
		synchronized (lock) {
			failedIds.add(pictureId);
			n = succeededIds.size();
			n = failedIds.size();
		}
		return n;
	}
	
	/**
	 * The failed count so far; the success listener reports it beside its own count.
	 */
	final int failedCount() {
		synchronized (lock) {
			return failedIds.size();
		}
	}
	
	/**
	 * The succeeded count so far; the error listener reports it beside its own count.
	 */
	final int succeededCount() {
		synchronized (lock) {
			return succeededIds.size();
		}
	}
	
	public final boolean uploadPictures() {
		int failedCount = 0;
		
		int i = 0;
		int count = pictureIds.size();
		while (i < count) {
			String pictureId = pictureIds.get(i);
			String parentId = parentIds.get(i);
			
			// upload picture
			IPhotoApiClient uploadClient = new IPhotoApiClient();
			ApiRequest<String, JSONObject, JSONObject> uploadRequest = new ApiRequest<>(App.getContext());
			uploadRequest.setApiPath("/P/" + pictureId + "?d=4");
			uploadRequest.setRequestId(0);
			uploadRequest.setSuccessListener(new PictureUploadListener(this, pictureId, notification));
			uploadRequest.setErrorListener(new PictureUploadJsonListener(this, pictureId, notification));
			uploadRequest.setBody(parentId);
			// A false return counts as an immediate failure: the picture gets status -3 and is
			// recorded as failed, so the listeners' totals include it. Accepted requests get
			// status 3 until a listener settles them.
			boolean ok = uploadClient.putPictureUploadToken(uploadRequest);
			if (!ok) {
				recordFailed(pictureId);
				CommonUtils.updatePhotoStatusByPictureId(pictureId, -3);
				failedCount++;
			} else {
				CommonUtils.updatePhotoStatusByPictureId(pictureId, 3);
			}
			i++;
		}
		// True when at least one request was accepted; for example, with three pictures all
		// refused, 3 < 3 is false.
		return failedCount < count;
	}
}
