package com.caltano.business.service.post;

import com.android.volley.VolleyError;

import com.caltano.business.request.listener.CommonErrorListener;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Error listener: marks the post's pictures as failed.
 */
final class PictureFailJsonListener extends CommonErrorListener {
    final ConfirmService service;
    private String postId;
    private String pictureId;
    private ConfigNotification notification;
    
    public PictureFailJsonListener(ConfirmService service, String postId, String pictureId,
		    ConfigNotification config) {
		    this.service = service;
		    this.postId = postId;
		    this.pictureId = pictureId;
		    this.notification = config;
    }
    
	/**
	 * Fails the whole post: every photo row of postId gets -3, not just pictureId. Clearing
	 * pictureId makes any later onErrorResponse or onError call on this listener do nothing.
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
