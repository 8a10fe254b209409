/*
 * On a successful response, writes status 4 to every photo row of the post. It then switches the
 * post's notice to its settled form, with no progress bar and the success icon.
 */
package com.caltano.business.service.post;

import com.caltano.business.request.SuccessCallback;
import com.caltano.business.request.listener.BaseResponseListener;

/**
 * Success listener: marks the post's pictures as completed.
 */
final class PictureSuccessListener extends BaseResponseListener implements SuccessCallback {
    final ConfirmService service;
    private String postId;
    private String pictureId;
    private ConfigNotification notification;
    
    public PictureSuccessListener(ConfirmService service, String postId, String pictureId,
		    ConfigNotification config) {
		    this.service = service;
		    this.postId = postId;
		    this.pictureId = pictureId;
		    this.notification = config;
    }
    
    @Override
    public final void onResponse(Object r) {
		CommonUtils.updatePhotoStatusByPostId(postId, 4);
		CommonUtils.showUploadNotification(getContext(), notification, false);
    }
}
