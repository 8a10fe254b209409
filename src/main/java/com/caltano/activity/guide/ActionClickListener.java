/*
 * Puts the guide's action button into a busy state: partial progress, disabled so repeat taps are
 * ignored, then the fragment's fetch task runs on a new thread.
 */
package com.caltano.activity.guide;

import android.view.View;

final class ActionClickListener implements 
                          View.OnClickListener {
    final GuideFragment fragment;
    ActionClickListener(final GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.actionButton.setProgress(50);
        fragment.actionButton.setEnabled(false);
        new Thread(fragment.fetchTask).start();
    }
}
