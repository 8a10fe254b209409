package com.caltano.fragment.post;

import android.view.View;

final class CameraFocusClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraFocusClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showExposurePanel(false);
        fragment.setMenuPopupVisible(false);
        // Panels and the popup close before the picture is rotated.
        fragment.photoView.rotateImage();
    }
}
