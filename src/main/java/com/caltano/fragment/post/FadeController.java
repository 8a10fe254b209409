/*
 * Plays one shared fade animation on the fragment's zoom reset view, lasting 300 ms for a short
 * fade or 800 ms for a long one. Because the same animation object is reused, each call overwrites
 * the duration set by the previous call.
 */
package com.caltano.fragment.post;

import android.view.animation.AlphaAnimation;

import com.caltano.view.widget.FadeListener;

final class FadeController implements FadeListener {
    private final AlphaAnimation animation;
    final CameraFragment fragment;

    FadeController(CameraFragment fragment, AlphaAnimation animation) {
        this.fragment = fragment;
        this.animation = animation;
    }

    @Override
    public final void fadeShort() {
        this.animation.setDuration(300);
        this.fragment.zoomResetView.startAnimation(animation);
    }

    @Override
    public final void fadeLong() {
        this.animation.setDuration(800);
        this.fragment.zoomResetView.startAnimation(animation);
    }
}
