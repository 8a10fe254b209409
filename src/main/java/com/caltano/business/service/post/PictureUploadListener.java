/*
 * Handles a successful upload of one picture in a PictureUploadTask. It records the success on the
 * task, reads the task's failure count and writes status 4 to the picture's row. It shows the
 * finished notice once successes plus failures reach the task's picture count, and the progress
 * notice before that.
 */
package com.caltano.business.service.post;

import com.caltano.business.request.SuccessCallback;
import com.caltano.business.request.listener.BaseResponseListener;

/**
 * Succeeded to upload picture.
 */
final class PictureUploadListener extends BaseResponseListener implements SuccessCallback {
    final PictureUploadTask task;
    private String pictureId;
    private ConfigNotification notification;
    private int total;
    
    public PictureUploadListener(PictureUploadTask task, String pictureId, ConfigNotification config) {
		this.task = task;
		this.pictureId = pictureId;
		this.notification = config;
		this.total = task.pictureIds.size();
	}
    
    @Override
    public final void onResponse(Object r) {
    		int succeeded = task.recordSucceeded(pictureId);
    		int failed = task.failedCount();
    		CommonUtils.updatePhotoStatusByPictureId(pictureId, 4);
    		// For example, with total 4, a third success and one earlier failure give 3 + 1 = 4,
    		// so the finished notice replaces the progress one.
    		if (total == succeeded + failed) {
    			CommonUtils.showFinishedNotification(getContext(), notification, succeeded, failed);
    		} else {
    			CommonUtils.showProgressNotification(getContext(), notification, succeeded, failed);
    		}
    }
}
