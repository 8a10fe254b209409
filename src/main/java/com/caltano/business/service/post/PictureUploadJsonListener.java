package com.caltano.business.service.post;

import com.android.volley.VolleyError;

import com.caltano.business.request.listener.CommonErrorListener;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

final class PictureUploadJsonListener extends CommonErrorListener {
    final PictureUploadTask task;
    private String pictureId;
    private ConfigNotification notification;
    /**
     * Taken from the task's picture list when the listener is built. Later list changes are not
     * seen.
     */
    private int total;
    
    public PictureUploadJsonListener(PictureUploadTask task, String pictureId, ConfigNotification config) {
    		this.task = task;
    		this.pictureId = pictureId;
    		this.notification = config;
    		this.total = task.pictureIds.size();
    }
    
    /**
     * The finished notice appears once every picture has either succeeded or failed. For example,
     * with total 3, two successes and this failure give 3 == 2 + 1. Clearing pictureId stops the
     * second overload from counting twice.
     */
    private void finishAndNotify() {
		if (!StringUtils.isBlank(pictureId)) {
			int succeeded = task.succeededCount();
			int failed = task.recordFailed(pictureId);
			CommonUtils.updatePhotoStatusByPictureId(pictureId, -3);
			if (total == succeeded + failed) {
				CommonUtils.showFinishedNotification(getContext(), notification, succeeded, failed);
			} else {
				CommonUtils.showProgressNotification(getContext(), notification, succeeded, failed);
			}
			pictureId = null;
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
