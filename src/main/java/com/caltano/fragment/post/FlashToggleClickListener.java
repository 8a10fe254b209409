package com.caltano.fragment.post;

import android.view.View;

final class FlashToggleClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    FlashToggleClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CameraFragment.setPanelVisible(fragment, false);
        CameraFragment.setMenuPopupVisible(fragment, false);

        // Flips between showing the original and the filtered image, after the panels close.
        boolean showOriginal = !fragment.showingOriginal;
        CameraFragment.setShowingOriginal(fragment, showOriginal);
    }
}
