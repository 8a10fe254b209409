/*
 * Turns the caller's feedback request into one whose body is a ClientConfig, posts it through a
 * new IPhotoApiClient and returns that client's boolean result.
 */
package com.caltano.business.api.impl;

import com.caltano.business.api.ApiClient;
import com.caltano.business.api.model.FeedbackInfo;
import com.caltano.business.payload.ClientConfig;
import com.caltano.business.remote.IPhotoApiClient;
import com.caltano.business.request.ApiRequest;

import org.json.JSONObject;

/**
 * Sends feedback as the client configuration body of /Z: the content as "de", the contact as "cf".
 */
public final class DefaultApiClient implements ApiClient {

    @Override
    public boolean postFeedback(ApiRequest<FeedbackInfo, JSONObject, JSONObject> request) {
        ClientConfig config = new ClientConfig();
        config.setDescription(request.getBody().getContent());
        config.setConfig(request.getBody().getContact());
        // The body type changes, so a new request is built in the caller's context. Path, headers
        // and both listeners are carried over so the reply and any error reach the caller's
        // listeners.
        ApiRequest<ClientConfig, JSONObject, JSONObject> sent = new ApiRequest<>(request.getContext());
        sent.setApiPath(request.getApiPath());
        sent.setHeaders(request.getHeaders());
        sent.setSuccessListener(request.getSuccessListener());
        sent.setErrorListener(request.getErrorListener());
        sent.setBody(config);
        return new IPhotoApiClient().postClientConfig(sent);
    }
}
