/*
 * Click listener with an empty onClick, for views whose clicks should have no effect; the fragment
 * is only stored.
 */
package com.caltano.fragment.post;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    NoOpClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Swallows the click without doing anything.
    }
}
