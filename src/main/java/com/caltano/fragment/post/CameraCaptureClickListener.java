package com.caltano.fragment.post;

import android.view.View;

final class CameraCaptureClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraCaptureClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CameraFragment.setPanelVisible(fragment, false);
        CameraFragment.setMenuPopupVisible(fragment, false);
        // Always reopens the popup, with no check of menuKeptOpen.
        fragment.showMenuPopup();
    }
}
