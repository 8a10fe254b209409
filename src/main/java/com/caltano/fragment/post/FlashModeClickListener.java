/*
 * On click, hides the tooltip and orientation view, then advances the fragment's flash index and
 * applies the matching flash mode to the current camera.
 */
package com.caltano.fragment.post;

import android.view.View;

import com.caltano.util.LogUtils;

final class FlashModeClickListener implements View.OnClickListener {
    final CameraFragment fragment;

    FlashModeClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.setTooltipVisible(false);
        fragment.showOrientationView(false);

        // A RuntimeException from setting camera parameters is logged as a warning rather than
        // crashing the click handler.
        try {
            fragment.flashIndex += 1;

            fragment.applyFlashMode(fragment.camera);
        } catch (RuntimeException e) {
            LogUtils.logWarning(CameraFragment.TAG,
                    "set camera flash mode parameters : " + e.getMessage());
        }
    }
};
