/*
 * Hides the fragment's captured image view when its fade-out ends, reaching the fragment through
 * the ShowPreviewRunnable that installed it. The other callbacks are empty.
 */
package com.caltano.fragment.post;

import android.view.View;
import android.view.animation.Animation;

final class PreviewFadeOutListener implements Animation.AnimationListener {
    final ShowPreviewRunnable owner;

    PreviewFadeOutListener(ShowPreviewRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.fragment.capturedImageView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
};
