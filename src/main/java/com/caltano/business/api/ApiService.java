package com.caltano.business.api;

import com.caltano.business.api.entity.CommentEntity;
import com.caltano.business.request.ApiRequest;

import org.json.JSONObject;

/**
 * Posts comments: on a picture, on a series, or on a picture within a series.
 */
public interface ApiService {
    boolean postPictureComment(ApiRequest<String, JSONObject, JSONObject> request);

    boolean postSeriesComment(ApiRequest<String, JSONObject, JSONObject> request);

    boolean postSeriesPictureComment(ApiRequest<CommentEntity, JSONObject, JSONObject> request);
}
