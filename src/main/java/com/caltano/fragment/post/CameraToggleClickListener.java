package com.caltano.fragment.post;

import android.view.View;

final class CameraToggleClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraToggleClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CameraFragment.setPanelVisible(fragment, false);
        CameraFragment.setMenuPopupVisible(fragment, false);

        // The popup was just hidden. Unless menuKeptOpen is set, it opens again; otherwise
        // actionsMenu.toggle() runs instead.
        if (!fragment.menuKeptOpen) {
            fragment.showMenuPopup();
        } else {
            fragment.actionsMenu.toggle();
        }
    }
}
