/*
 * Orders camera sizes by pixel area, smallest first. Equal areas compare as 0 whatever the shape,
 * so 1600x900 and 1200x1200, both 1,440,000 pixels, tie.
 */
package com.caltano.fragment.post;

import android.hardware.Camera;

import java.util.Comparator;

final class SizeComparator implements Comparator<Camera.Size> {
    @Override
    public final int compare(Camera.Size lhs, Camera.Size rhs) {
        int left = lhs.width * lhs.height;
        int right = rhs.width * rhs.height;
        if (left < right) {
            return -1;
        } else if (left > right) {
            return 1;
        } else {
            return 0;
        }
    }
}
