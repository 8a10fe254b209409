/*
 * Turns orientation sensor readings into a rotation in right angles and turns the camera controls
 * to match. Each reading in degrees maps to 0, 90, 180 or 270 only inside a 60-degree window
 * around that angle. A reading in the 30-degree gaps between windows keeps the previous rotation.
 * Views are rotated only when the snapped rotation changes, and a captured preview bitmap is
 * redrawn rotated to match.
 */
package com.caltano.fragment.post;

import android.content.Context;
import android.view.OrientationEventListener;

import com.caltano.util.BitmapUtils;

final class OrientationListener extends OrientationEventListener {
    /**
     * Both fields start at -1, so the first valid reading always differs from lastRotation and
     * rotates every view.
     */
    int lastOrientation = -1;
    int lastRotation = -1;

    final CameraFragment fragment;

    public OrientationListener(CameraFragment fragment, Context context) {
        super(context);

        this.fragment = fragment;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if (orientation != ORIENTATION_UNKNOWN) {
            // Recorded for any known reading, including one that falls in a gap and returns below.
            lastOrientation = orientation;

            int rotation = 0;
            // The rotation runs opposite to the reading: 100 gives 270, 250 gives 90, 200 gives
            // 180, and 345 or 10 gives 0.
            if (orientation >= 60 && orientation < 120) {
                rotation = 270;
            } else if (orientation >= 150 && orientation < 210) {
                rotation = 180;
            } else if (orientation >= 240 && orientation < 300) {
                rotation = 90;
            } else if (orientation >= 330 || orientation < 30) {
                rotation = 0;
            } else {
                // Readings of 30 to 59, 120 to 149, 210 to 239 and 300 to 329 fall between windows
                // and leave lastRotation unchanged.
                return;
            }

            // When the snapped rotation is unchanged, no view is touched.
            if (lastRotation != rotation) {
                lastRotation = rotation;

                CameraFragment.rotateView(fragment.tooltipView, rotation);
                CameraFragment.rotateView(fragment.tooltipText, rotation);
                CameraFragment.rotateView(fragment.galleryButton, rotation);
                CameraFragment.rotateView(fragment.zoomInButton, rotation);
                CameraFragment.rotateView(fragment.zoomOutButton, rotation);
                CameraFragment.rotateView(fragment.flashButton, rotation);
                CameraFragment.rotateView(fragment.switchCameraButton, rotation);
                CameraFragment.rotateView(fragment.captureAltButton, rotation);
                CameraFragment
                        .rotateView(fragment.discardButton, rotation);
                CameraFragment.rotateView(fragment.shutterButton, rotation);
                CameraFragment.rotateView(fragment.performButton, rotation);
                CameraFragment.rotateView(fragment.menuToggleFab, rotation);
                CameraFragment.rotateView(fragment.galleryFab, rotation);
                CameraFragment.rotateView(fragment.flashFab, rotation);
                CameraFragment.rotateView(fragment.filterFab, rotation);
                CameraFragment.rotateView(fragment.effectFab, rotation);
                CameraFragment.rotateView(fragment.rotateFab, rotation);
                CameraFragment.rotateView(fragment.closeFab, rotation);
                CameraFragment
                        .rotateView(fragment.exposurePanel, rotation);
                CameraFragment.rotateView(fragment.progressView, rotation);
                // The orientation view goes through setViewRotation, unlike the other views, which
                // use rotateView.
                CameraFragment.setViewRotation(fragment.orientationView, rotation);

                // rotate the preview bitmap surface if already there
                if (fragment.isPreviewCaptured()
                        && fragment.previewBitmap != null) {

                    // At 0 the original bitmap is shown. Otherwise a rotated copy is displayed and
                    // previewBitmap itself stays unrotated, so every later rotation starts from
                    // the same source.
                    if (rotation == 0) {
                        fragment.capturedImageView
                                .setImageBitmap(fragment.previewBitmap);
                    } else {
                        fragment.capturedImageView
                                .setImageBitmap(BitmapUtils.rotateBitmap(
                                        fragment.previewBitmap, rotation));
                    }
                }
            }
        }
    }
}
