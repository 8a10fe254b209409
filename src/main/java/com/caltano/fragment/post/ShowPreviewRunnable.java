/*
 * Fades out the fragment's captured image view on the UI thread, and PreviewFadeOutListener hides
 * the view when the fade ends.
 */
package com.caltano.fragment.post;

import android.view.animation.AnimationUtils;

import com.caltano.R;

final class ShowPreviewRunnable implements Runnable {
    final CameraFragment fragment;

    ShowPreviewRunnable(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Clearing the current animation first makes the fade restart from the beginning.
        fragment.capturedImageView.clearAnimation();

        // The fade animation and its listener are loaded once and cached on the fragment, then
        // reused by later shots.
        if (fragment.introAnimation == null) {
            fragment.introAnimation = AnimationUtils.loadAnimation(
                    fragment.getActivity(), R.anim.fade_out);
            fragment.introAnimation
                    .setAnimationListener(new PreviewFadeOutListener(this));
        }

        fragment.capturedImageView.startAnimation(fragment.introAnimation);
    }
}
