/*
 * Turns touches on the camera preview into pinch zoom and tap-to-focus. lastSpacing holds the
 * distance between the first two pointers during a pinch and is -1 when no pinch is under way,
 * which is how a tap's ACTION_UP is told apart from the one ending a pinch. Every touch hides the
 * menu popup, and touches go unconsumed while there is no camera or a capture runs.
 */
package com.caltano.fragment.post;

import android.hardware.Camera;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.caltano.util.LogUtils;

final class CameraTouchListener implements View.OnTouchListener {

    private float lastSpacing = -1;

    final CameraFragment fragment;

    CameraTouchListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50; needs at least two
     * pointers.
     */
    private static float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View source, MotionEvent motionEvent) {
        boolean consumed = false;
        fragment.setMenuPopupVisible(false);

        if (null == fragment.camera || fragment.isCapturing()) {
            return consumed;
        }
        consumed = true;

        int action = motionEvent.getActionMasked();
        if (motionEvent.getPointerCount() > 1) {
            Camera.Parameters parameters = fragment.camera.getParameters();

            // 触摸事件的开始，不需要提交 camera 操作
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                lastSpacing = getFingerSpacing(motionEvent);
            }
            else if (action == MotionEvent.ACTION_MOVE && parameters.isZoomSupported()) {
                float eventSpacing = getFingerSpacing(motionEvent);
                try {
                    fragment.camera.cancelAutoFocus();
                    // One zoom call per move event, direction from the spacing change: 100 to 104
                    // zooms in, while 100 to 96 or an unchanged spacing zooms out.
                    boolean zoomIn = eventSpacing > lastSpacing;
                    fragment.zoom(fragment.camera, zoomIn);
                }
                catch (RuntimeException e) {
                    LogUtils.logWarning(CameraFragment.TAG, "set camera zoom parameters : " + e.getMessage());
                }
                // Updated even when the camera call threw, so the next move compares against this
                // event.
                lastSpacing = eventSpacing;
            }
        }
        else {
            if (action == MotionEvent.ACTION_UP) {
                // No pinch since the last reset, so this lift is a tap: click, then focus at the
                // touch point.
                if ( lastSpacing < 0 ) {
                    source.performClick();

                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    fragment.focusOnTouch(x, y);
                } else {
                    // The lift ending a pinch only clears the pinch state and does not focus.
                    lastSpacing = -1;
                }
            }
        }
        return consumed;
    }
}
