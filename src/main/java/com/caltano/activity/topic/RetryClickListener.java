/*
 * View click listener that, on each click, calls resetForm on the fragment's host, whichever view
 * was clicked.
 */
package com.caltano.activity.topic;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final TopicPicturesFragment presenter;

    RetryClickListener(
        TopicPicturesFragment presenters) {
        presenter = presenters;
    }

    @Override
    public final void onClick(View view) {
        presenter.host.resetForm();
    }

}
