/*
 * On click, hides the tooltip and flips the orientation view: it is shown if currently GONE and
 * hidden for any other state, including INVISIBLE.
 */
package com.caltano.fragment.post;

import android.view.View;

final class ToggleControlsClickListener implements View.OnClickListener {
    final CameraFragment fragment;

    ToggleControlsClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setTooltipVisible(false);
        fragment.showOrientationView(fragment.orientationView.getVisibility() == View.GONE);
    }
};
