/*
 * On click, hides the tooltip and orientation view, then passes the clicked view to the fragment's
 * onSwitchCameraClicked.
 */
package com.caltano.fragment.post;

import android.view.View;

final class TakePictureClickListener implements View.OnClickListener {
    final CameraFragment fragment;

    TakePictureClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setTooltipVisible(false);
        fragment.showOrientationView(false);

        fragment.onSwitchCameraClicked(v);
    }
};
