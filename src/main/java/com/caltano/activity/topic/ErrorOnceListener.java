package com.caltano.activity.topic;

import org.json.JSONObject;

import com.a.a.ac;
import com.caltano.business.request.listener.CommonErrorListener;

/**
 * Whichever callback arrives first runs handleSaveFailure and posts the toast. The done flag makes
 * later callbacks do nothing.
 */
final class ErrorOnceListener extends CommonErrorListener {
    ErrorOnceListener(TopicManagerActivity paramTopicManagerActivity) {
        this.activity = paramTopicManagerActivity;
    }

    private void finishOnce() {
        if (!done) {
            done = true;
            // Runs on the callback thread before the UI part is posted.
            TopicManagerActivity.handleSaveFailure(activity);
            activity.runOnUiThread(new ErrorOnceRunnable(this));
        }
    }

    public void onErrorResponse(ac paramRequestError) {
        super.onErrorResponse(paramRequestError);
        finishOnce();
    }

    public void onResponse(JSONObject paramJSONObject) {
        super.onResponse(paramJSONObject);
        finishOnce();
    }

    final TopicManagerActivity activity;
    boolean done = false;
}
