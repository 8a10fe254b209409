package com.caltano.fragment.post;

import android.view.View;

final class ShowEffectClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    ShowEffectClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        CameraFragment.setPanelVisible(fragment, false);
        CameraFragment.setMenuPopupVisible(fragment, false);
        // Other panels and the popup close before the effect panel is shown.
        CameraFragment.setEffectPanelVisible(fragment, true);
    }
}
