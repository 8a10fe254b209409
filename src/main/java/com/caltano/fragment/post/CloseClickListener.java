/*
 * Closes the camera screen on click by finishing the activity that hosts the CameraFragment.
 */
package com.caltano.fragment.post;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final CameraFragment fragment;

    CloseClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View arg0) {
        fragment.getActivity().finish();
    }
}
