/*
 * Click handler that passes each click and its view to the fragment's onPostClicked, with no logic
 * of its own.
 */
package com.caltano.fragment.post;

import android.view.View;

final class CameraOptionClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraOptionClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPostClicked(v);
    }
}
