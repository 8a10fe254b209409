package com.caltano.business.service.post;

import com.android.volley.VolleyError;

import com.caltano.business.request.listener.CommonErrorListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Error listener of the post requests (/P, /S, /T): marks the local records -1 and the
 * picture_parent entries of the server pictures under parentId 12, as PostService does when the
 * request cannot be sent.
 */
final class PostFailListener extends CommonErrorListener {
    final PostService service;
    private String parentId;
    private ArrayList<Integer> recordIds;
    private ArrayList<String> pictureIds;
    private ConfigNotification notification;

    public PostFailListener(PostService service, String parentId, ArrayList<Integer> recordIds,
            ArrayList<String> pictureIds, ConfigNotification config) {
        this.service = service;
        this.parentId = parentId;
        this.recordIds = recordIds;
        this.pictureIds = pictureIds;
        this.notification = config;
    }

    /**
     * onErrorResponse passes a JSON error body on to onError, so this can be reached twice.
     * Clearing the notification makes the second call a no-op.
     */
    private void finishAndNotify() {
        if (notification != null) {
            CommonUtils.updatePhotoStatusByIds(recordIds, -1);
            CommonUtils.updatePictureParentStatus(pictureIds, parentId, 12);
            CommonUtils.showNotification(getContext(), notification);
            notification = null;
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
