/*
 * Click handler that closes the exposure panel and menu popup, then passes the negation of
 * isPreviewVisible() to setPreviewPaused, so a visible preview yields setPreviewPaused(false).
 */
package com.caltano.fragment.post;

import android.view.View;

final class CameraModeClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraModeClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showExposurePanel(false);
        fragment.setMenuPopupVisible(false);
        fragment.setPreviewPaused(!fragment.isPreviewVisible());
    }
}
