package com.caltano.fragment.post;

import android.view.View;

final class CameraFocusClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraFocusClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CameraFragment.setPanelVisible(fragment, false);
        CameraFragment.setMenuPopupVisible(fragment, false);
        // Panels and the popup close before photoView.d() runs.
        fragment.photoView.d();
    }
}
