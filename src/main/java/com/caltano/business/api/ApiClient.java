package com.caltano.business.api;

import com.caltano.business.api.model.FeedbackInfo;
import com.caltano.business.request.ApiRequest;

import org.json.JSONObject;

/**
 * Sends the user's feedback to the web service.
 */
public interface ApiClient {
    boolean postFeedback(ApiRequest<FeedbackInfo, JSONObject, JSONObject> request);
}
