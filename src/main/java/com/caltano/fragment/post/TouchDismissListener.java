/*
 * Touch listener that closes the exposure panel and menu popup on each touch event and returns
 * false, so the view still handles the event.
 */
package com.caltano.fragment.post;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {

    final CameraFragment fragment;

    TouchDismissListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.showExposurePanel(false);
        fragment.setMenuPopupVisible(false);
        return false;
    }
}
