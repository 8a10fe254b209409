/*
 * Handles a failed category request by posting one UI update that stops the pull-to-refresh
 * spinner of POICategoryActivity.
 */
package com.caltano.activity.poi;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

/**
 * Error listener for the category request. Its page is always 1, so the scheduled update only
 * calls pullToRefreshLayout.setRefreshComplete().
 */
public final class POICategoryPageCallback extends CommonErrorListener {

    final POICategoryActivity activity;
    int page = 0;
    /**
     * Set on the first error report, so if both onErrorResponse and onError fire only one update
     * is posted; it is set even when the activity is finishing, and then no update is posted at
     * all.
     */
    private boolean requested = false;

    public POICategoryPageCallback(final POICategoryActivity activity) {
        super();
        this.activity = activity;
        this.page = 1;
    }

    private void scheduleUpdate() {
        if (requested) {
            return;
        }
        requested = true;
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new POICategoryUpdateRunnable(this));

    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        super.onErrorResponse(error);
        scheduleUpdate();
    }

    @Override
    public final void onError(final JSONObject response) {
        super.onError(response);

        scheduleUpdate();
    }

}
