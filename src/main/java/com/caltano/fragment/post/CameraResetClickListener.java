/*
 * Click handler that hides the menu popup before forwarding the view to onModeClicked, behaving
 * the same as CameraCancelClickListener.
 */
package com.caltano.fragment.post;

import android.view.View;

final class CameraResetClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraResetClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setMenuPopupVisible(false);
        fragment.onModeClicked(v);
    }
}
