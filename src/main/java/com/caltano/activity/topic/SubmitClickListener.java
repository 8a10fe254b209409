/*
 * Holds the fragment it was built with and ignores which view was clicked, so one instance could
 * serve several views.
 */
package com.caltano.activity.topic;

import android.view.View;

/**
 * Only forwards the click to TopicEditFragment.showPicker.
 */
final class SubmitClickListener implements View.OnClickListener {
    SubmitClickListener(TopicEditFragment fragment) {
        this.host = fragment;
    }

    public final void onClick(View view) {
        this.host.showPicker();
    }

    final TopicEditFragment host;
}
