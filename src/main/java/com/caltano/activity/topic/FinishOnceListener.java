/*
 * Error listener that, on the first error from either callback, posts FinishOnceRunnable to close
 * the progress dialog and show a picture-remove failure toast; later errors only reach the base
 * listener. Unlike ErrorOnceListener, it leaves the activity's modified flag unchanged.
 */
package com.caltano.activity.topic;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

final class FinishOnceListener extends CommonErrorListener {
    
    final TopicManagerActivity activity;
    boolean done = false;

    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        finishOnce();
    }

    public void onError(JSONObject errorObj) {
        super.onError(errorObj);
        finishOnce();
    }
    
    private void finishOnce() {
        if (!done) {
            done = true;
            activity.runOnUiThread(new FinishOnceRunnable(this));
        }
    }
    
    FinishOnceListener(TopicManagerActivity managerActivity) {
        activity = managerActivity;
    }
}
