/*
 * Success callback for requests whose response body needs no handling; onResponse ignores it.
 */
package com.caltano.business.request.listener;

import com.caltano.business.request.SuccessCallback;

import org.json.JSONObject;

/**
 * Do nothing on success.
 */
public class EmptyResultListener extends BaseResponseListener implements SuccessCallback<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
    }
}
