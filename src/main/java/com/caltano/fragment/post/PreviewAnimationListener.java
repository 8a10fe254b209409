/*
 * Animation listener that acts only when the animation starts, hiding actionsMenu and gridOverlay
 * and showing capturedPanel; end and repeat do nothing.
 */
package com.caltano.fragment.post;

import android.view.View;
import android.view.animation.Animation;

final class PreviewAnimationListener implements Animation.AnimationListener {

    final CameraFragment fragment;

    PreviewAnimationListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.actionsMenu.setVisibility(View.GONE);
        fragment.gridOverlay.setVisibility(View.GONE);
        fragment.capturedPanel.setVisibility(View.VISIBLE);
    }
}
