package com.caltano.activity.topic;

import android.view.View;

/**
 * Only forwards the click to TopicEditFragment.showPicker.
 */
final class SubmitClickListener implements View.OnClickListener {
    SubmitClickListener(TopicEditFragment paramTopicEditFragment) {
        this.host = paramTopicEditFragment;
    }

    public final void onClick(View paramView) {
        this.host.showPicker();
    }

    final TopicEditFragment host;
}
