/*
 * Ends the camera screen on click by finishing the activity that hosts the CameraFragment.
 */
package com.caltano.fragment.post;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final CameraFragment fragment;

    FinishClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
};
