/*
 * Click handler whose only effect is hiding the fragment's menu popup; the clicked view is
 * ignored.
 */
package com.caltano.fragment.post;

import android.view.View;

final class CameraDismissClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraDismissClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setMenuPopupVisible(false);
    }
}
