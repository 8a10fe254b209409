package com.caltano.fragment.post;

import android.view.View;

final class ShowEffectClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    ShowEffectClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        fragment.showExposurePanel(false);
        fragment.setMenuPopupVisible(false);
        // Other panels and the popup close before the timer is shown.
        fragment.showTimer(true);
    }
}
