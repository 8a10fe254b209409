/*
 * Converts loader progress counts into the 0–100 percentage progressView expects, e.g. 250 of 1000
 * gives 25.0.
 */
package com.caltano.fragment.post;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class PhotoProgressListener implements ImageLoadingProgressListener {

    final CameraFragment fragment;

    PhotoProgressListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Non-positive totals are skipped; they would divide by zero or give a negative percent.
        if (total > 0) {
            float percent = current * 100.0f / total;
            fragment.progressView.setPercentage(percent);
        }
    }
}
