/*
 * Handles a failed confirm request for one picture of a post. Each error callback first lets
 * CommonErrorListener handle the error, then writes status -3 to the picture's row. If the post
 * has no rows left in an active status, it shows the finished notice with the status-4 count and
 * the count at or below zero.
 */
package com.caltano.business.service.post;

import com.android.volley.VolleyError;

import com.caltano.business.request.listener.CommonErrorListener;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Failed to confirm.
 */
final class ConfirmFailJsonListener extends CommonErrorListener {
    final ConfirmService service;
    private String postId;
    private String pictureId;
    private ConfigNotification notification;
    
    public ConfirmFailJsonListener(ConfirmService service, String postId, String pictureId,
		    ConfigNotification config) {
		    this.service = service;
		    this.postId = postId;
		    this.pictureId = pictureId;
		    this.notification = config;
    }
    
	private void finishAndNotify() {
		if (!StringUtils.isBlank(pictureId)) {
			CommonUtils.updatePhotoStatusByPictureId(pictureId, -3);
			if (CommonUtils.hasNoActivePictures(postId)) {
				int succeeded = CommonUtils.countCompletedPictures(postId);
				int failed = CommonUtils.countPendingPictures(postId);
				CommonUtils.showFinishedNotification(getContext(), notification, succeeded, failed);
				// Cleared only after the finished notice is shown, so a later callback does
				// nothing. If the post was still active, a second callback repeats the status
				// update.
				pictureId = null;
			}
		}
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		finishAndNotify();
	}
	
	@Override
	public final void onError(JSONObject error) {
		super.onError(error);
		finishAndNotify();
	}
}
