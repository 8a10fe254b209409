/*
 * Routes each kind of comment to a new IPhotoApiClient and returns that client's boolean result.
 * Picture and series comments pass the caller's request through unchanged. A comment on a picture
 * within a series is first rebuilt around a ContentRequest body.
 */
package com.caltano.business.api.impl;

import com.caltano.business.api.ApiService;
import com.caltano.business.api.entity.CommentEntity;
import com.caltano.business.payload.ContentRequest;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.ApiRequest;

import org.json.JSONObject;

/**
 * Comments go out as PUT on the commented item's path (?d=3): {"de"} for a picture, {"ct":{"de"}}
 * for a series and {"ct":{"de","id"}} for a picture within a series.
 */
public final class ApiServiceImpl implements ApiService {

    @Override
    public boolean postPictureComment(ApiRequest<String, JSONObject, JSONObject> request) {
        return new IPhotoApiClient().putPictureComment(request);
    }

    @Override
    public boolean postSeriesComment(ApiRequest<String, JSONObject, JSONObject> request) {
        return new IPhotoApiClient().putSeriesComment(request);
    }

    @Override
    public boolean postSeriesPictureComment(ApiRequest<CommentEntity, JSONObject, JSONObject> request) {
        // The comment text and the picture id move into the payload fields that carry them as
        // description and id.
        ContentRequest content = new ContentRequest();
        content.setDescription(request.getBody().getContent());
        content.setId(request.getBody().getPictureId());
        // The body type changes, so a new request is built in the caller's context. Path, headers
        // and both listeners are copied so the reply still reaches the caller's listeners.
        ApiRequest<ContentRequest, JSONObject, JSONObject> sent = new ApiRequest<>(request.getContext());
        sent.setApiPath(request.getApiPath());
        sent.setHeaders(request.getHeaders());
        sent.setSuccessListener(request.getSuccessListener());
        sent.setErrorListener(request.getErrorListener());
        sent.setBody(content);
        return new IPhotoApiClient().putContentRequest(sent);
    }
}
