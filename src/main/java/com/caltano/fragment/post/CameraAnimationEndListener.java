/*
 * When an animation ends, hides the CameraFragment's captured-photo panel and shows its grid
 * overlay and actions menu, which returns the screen to the capture controls. The start and repeat
 * callbacks do nothing.
 */
package com.caltano.fragment.post;

import android.view.View;
import android.view.animation.Animation;

final class CameraAnimationEndListener implements Animation.AnimationListener {
    final CameraFragment fragment;

    CameraAnimationEndListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.capturedPanel.setVisibility(View.GONE);
        fragment.gridOverlay.setVisibility(View.VISIBLE);
        fragment.actionsMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
};
