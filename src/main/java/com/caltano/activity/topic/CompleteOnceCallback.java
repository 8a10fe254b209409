package com.caltano.activity.topic;

import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

final class CompleteOnceCallback extends CommonErrorListener {

    final TopicManagerActivity activity;

    private boolean completed = false;

    private CompleteOnceCallback(TopicManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is unused and only selects this constructor.
     */
    CompleteOnceCallback(TopicManagerActivity activity, byte ignored) {
        this(activity);
    }

    /**
     * The flag makes a second call, from either onErrorResponse or onError, a no-op, so the dismiss and
     * toast run at most once.
     */
    private void completeOnce() {
        if (!completed) {
            completed = true;
            this.activity.modified = false;
            this.activity.runOnUiThread(new DismissAndToastRunnable(this));
        }
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError requestError) {
        super.onErrorResponse(requestError);
        completeOnce();
    }
    
    @Override
    public final void onError(JSONObject result) {
        super.onError(result);
        completeOnce();
    }
}
