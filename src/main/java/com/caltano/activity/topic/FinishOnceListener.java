package com.caltano.activity.topic;

import org.json.JSONObject;

import com.a.a.ac;
import com.caltano.business.request.listener.CommonErrorListener;

/**
 * Both success and error callbacks end in one toast. The done flag lets only the first callback
 * post it, so a second callback shows nothing.
 */
final class FinishOnceListener extends CommonErrorListener {
    
    final TopicManagerActivity activity;
    boolean done = false;

    public void onErrorResponse(ac paramRequestError) {
        super.onErrorResponse(paramRequestError);
        finishOnce();
    }

    public void onResponse(JSONObject paramJSONObject) {
        super.onResponse(paramJSONObject);
        finishOnce();
    }
    
    /**
     * Not synchronized, so the guard relies on the callbacks arriving one after another.
     */
    private void finishOnce() {
        if (!done) {
            done = true;
            activity.runOnUiThread(new FinishOnceRunnable(this));
        }
    }
    
    FinishOnceListener(TopicManagerActivity paramTopicManagerActivity) {
        activity = paramTopicManagerActivity;
    }
}
