/*
 * Click handler that closes the exposure panel and menu popup, then flips between the filtered and
 * unfiltered picture by passing the negation of showingFiltered to showFiltered.
 */
package com.caltano.fragment.post;

import android.view.View;

final class FlashToggleClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    FlashToggleClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showExposurePanel(false);
        fragment.setMenuPopupVisible(false);

        boolean filtered = !fragment.showingFiltered;
        fragment.showFiltered(filtered);
    }
}
