package com.caltano.fragment.post;

import android.view.View;

final class CameraCaptureClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraCaptureClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showExposurePanel(false);
        fragment.setMenuPopupVisible(false);
        // Always opens the picture source popup, with no check of menuKeptOpen.
        fragment.showPictureSourcePopup();
    }
}
