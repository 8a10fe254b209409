package com.caltano.fragment.post;

import com.c.a.b.f.b;

final class PhotoProgressListener implements b {

    final CameraFragment fragment;

    PhotoProgressListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int current, int total) {
        // A total of 0 or less is skipped to avoid dividing by zero. Example: 30 of 120 gives
        // 25.0.
        if (total > 0) {
            float percent = current * 100.0f / total;
            fragment.progressView.setPercentage(percent);
        }
    }
}
