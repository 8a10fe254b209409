package com.caltano.activity.topic;

import android.view.View;

/**
 * Only forwards the click to TopicEditFragment.submit.
 */
final class SubmitClickListener implements View.OnClickListener {
    SubmitClickListener(TopicEditFragment paramTopicEditFragment) {
        this.host = paramTopicEditFragment;
    }

    public final void onClick(View paramView) {
        TopicEditFragment.submit(this.host);
    }

    final TopicEditFragment host;
}
