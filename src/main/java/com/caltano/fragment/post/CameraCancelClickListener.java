/*
 * Click handler that hides the menu popup first and then passes the same view to
 * fragment.onModeClicked.
 */
package com.caltano.fragment.post;

import android.view.View;

final class CameraCancelClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    CameraCancelClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setMenuPopupVisible(false);
        fragment.onModeClicked(v);
    }
}
