/*
 * Removes the fragment's zoom reset view from the layout once its animation ends. The repeat and
 * start callbacks are empty.
 */
package com.caltano.fragment.post;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {
    final CameraFragment fragment;

    HideViewAnimationListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.zoomResetView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
};
