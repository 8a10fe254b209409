/*
 * Handles a successful confirm response for one picture by writing status 4 to its row. Once
 * hasNoActivePictures reports nothing in flight for the post, it shows the finished notice, with
 * the status-4 count as succeeded and the count at or below zero as failed.
 */
package com.caltano.business.service.post;

import com.caltano.business.request.SuccessCallback;
import com.caltano.business.request.listener.BaseResponseListener;

/**
 * Succeeded to confirm.
 */
final class ConfirmFailListener extends BaseResponseListener implements SuccessCallback {
	final ConfirmService service;
	private String postId;
	private String pictureId;
	private ConfigNotification notification;
	
	public ConfirmFailListener(ConfirmService service, String postId, String pictureId, ConfigNotification config) {
		this.service = service;
		this.postId = postId;
		this.pictureId = pictureId;
		this.notification = config;
	}
	
	@Override
	public final void onResponse(Object r) {
		CommonUtils.updatePhotoStatusByPictureId(pictureId, 4);
		if (CommonUtils.hasNoActivePictures(postId)) {
			int succeeded = CommonUtils.countCompletedPictures(postId);
			int failed = CommonUtils.countPendingPictures(postId);
			CommonUtils.showFinishedNotification(getContext(), notification, succeeded, failed);
		}
	}
}
