/*
 * Handles a failed POI page request by posting one POIUpdateRunnable to the UI thread, which stops
 * the spinner or resets the footer depending on this callback's page.
 */
package com.caltano.activity.poi;

import com.android.volley.VolleyError;
import com.caltano.business.request.listener.CommonErrorListener;

import org.json.JSONObject;

public final class POIPageCallback extends CommonErrorListener {

    final POIActivity activity;
    int page = 0;
    /**
     * Stops a second post when both error methods fire; it is set before the finishing check, so a
     * finishing activity gets no update.
     */
    private boolean requested = false;

    public POIPageCallback(final POIActivity activity, int page) {
        super();
        this.activity = activity;
        this.page = page;
    }

    private void scheduleUpdate() {
        if (requested) {
            return;
        }
        requested = true;
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new POIUpdateRunnable(this));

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
