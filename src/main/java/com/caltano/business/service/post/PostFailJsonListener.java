package com.caltano.business.service.post;

import com.android.volley.VolleyError;

import com.caltano.business.request.listener.CommonErrorListener;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Error listener: marks the post's pictures as failed.
 */
final class PostFailJsonListener extends CommonErrorListener {
    final ConfirmService service;
    private String postId;
    private String pictureId;
    private ConfigNotification notification;
    
    public PostFailJsonListener(ConfirmService service, String postId, String pictureId,
		    ConfigNotification config) {
		    this.service = service;
		    this.postId = postId;
		    this.pictureId = pictureId;
		    this.notification = config;
    }
    
	/**
	 * Fails every photo row of the post, then shows the failure notification. Clearing pictureId
	 * makes a second call, through onErrorResponse or onError, a no-op.
	 */
	private void finishAndNotify() {
		if (!StringUtils.isBlank(pictureId)) {
			CommonUtils.updatePhotoStatusByPostId(postId, -3);
			CommonUtils.showNotification(getContext(), notification);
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
