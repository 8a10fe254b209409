/*
 * Error listener that reacts only to the first error from either callback: it clears the
 * activity's modified flag and posts ErrorOnceRunnable to show a save-failed toast.
 */
package com.caltano.activity.topic;

import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

final class ErrorOnceListener extends CommonErrorListener {
    ErrorOnceListener(TopicManagerActivity managerActivity) {
        this.activity = managerActivity;
    }

    private void finishOnce() {
        // Once done is set, later errors from either callback only reach the base listener.
        if (!done) {
            done = true;
            activity.modified = false;
            activity.runOnUiThread(new ErrorOnceRunnable(this));
        }
    }

    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        finishOnce();
    }

    public void onError(JSONObject errorObj) {
        super.onError(errorObj);
        finishOnce();
    }

    final TopicManagerActivity activity;
    boolean done = false;
}
