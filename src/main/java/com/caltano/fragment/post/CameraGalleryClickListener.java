/*
 * Click handler that hands each click, with its view, straight to the fragment's onDiscardClicked
 * and adds nothing itself.
 */
package com.caltano.fragment.post;

import android.view.View;

final class CameraGalleryClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraGalleryClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onDiscardClicked(v);
    }
}
