/*
 * Click handler that hides the menu popup, then toggles the exposure panel: a VISIBLE panel is
 * hidden, and an INVISIBLE or GONE one is shown.
 */
package com.caltano.fragment.post;

import android.view.View;

final class PanelToggleClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    PanelToggleClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setMenuPopupVisible(false);
        if (fragment.exposurePanel.getVisibility() == View.VISIBLE) {
            fragment.showExposurePanel(false);
        } else {
            fragment.showExposurePanel(true);
        }
    }
}
