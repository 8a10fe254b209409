/*
 * View click listener that, on each click, calls isEditable on the fragment's host; nothing else
 * happens here.
 */
package com.caltano.activity.topic;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    final TopicPicturesFragment presenter;

    ReloadClickListener(TopicPicturesFragment presenters) {
        presenter = presenters;
    }

    @Override
    public final void onClick(View v) {
        presenter.host.isEditable();
    }
}
