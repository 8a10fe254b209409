/*
 * Click handler that forwards each click, view included, to the fragment's onBackClicked and does
 * nothing else.
 */
package com.caltano.fragment.post;

import android.view.View;

final class CameraShutterClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraShutterClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClicked(v);
    }
}
