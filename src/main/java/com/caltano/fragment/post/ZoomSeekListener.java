/*
 * Maps the exposure seek bar onto the photo's transparency, acting only on changes where isSource
 * is set.
 */
package com.caltano.fragment.post;

import com.caltano.view.widget.ProgressChangeListener;

final class ZoomSeekListener implements ProgressChangeListener {

    final CameraFragment fragment;

    ZoomSeekListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeekChanged(int progress, boolean isSource) {
        if (isSource) {
            int brightness = 20 + progress;
            fragment.exposureValueText.setText(String.valueOf(brightness));

            // Integer scaling to alpha 0–255, e.g. progress 30 gives 50, and 50*255/100 = 127.
            progress = brightness * 255 / 100;
            fragment.photoView.setImageAlpha(progress);
        }
    }
}
