/*
 * Returns the action button to idle and enabled and shows the s_err_network toast. FetchRunnable
 * and RegisterCallback run it on the UI thread when registration fails.
 */
package com.caltano.activity.guide;

import android.widget.Toast;

import com.caltano.App;
import com.caltano.R;

final class ResetButtonRunnable implements Runnable {
    final GuideFragment fragment;
    ResetButtonRunnable(final GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.actionButton.setProgress(0);
        fragment.actionButton.setEnabled(true);
        Toast.makeText(App.getContext(), R.string.s_err_network, Toast.LENGTH_SHORT).show();
    }
}
