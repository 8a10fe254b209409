package com.caltano.fragment.post;

import android.view.View;

final class CameraToggleClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraToggleClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showExposurePanel(false);
        fragment.setMenuPopupVisible(false);

        // The menu popup was just hidden. Unless menuKeptOpen is set, the picture source popup
        // opens; otherwise actionsMenu.toggle() runs instead.
        if (!fragment.menuKeptOpen) {
            fragment.showPictureSourcePopup();
        } else {
            fragment.actionsMenu.toggle();
        }
    }
}
