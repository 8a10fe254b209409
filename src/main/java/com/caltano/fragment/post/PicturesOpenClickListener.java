/*
 * Click handler that closes the exposure panel and menu popup, then leaves the camera screen for
 * the pictures list. When fromPost is set it finishes the host activity; otherwise it starts
 * PostPicturesActivity with INTENT_FROM_CAMERA set to true.
 */
package com.caltano.fragment.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.caltano.App;
import com.caltano.activity.post.PostPicturesActivity;

final class PicturesOpenClickListener implements View.OnClickListener {

    final CameraFragment fragment;

    PicturesOpenClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View source) {
        fragment.showExposurePanel(false);
        fragment.setMenuPopupVisible(false);

        if(fragment.fromPost) {
            Activity activity = fragment.getActivity();
            activity.finish();
        } else {
            Context context = App.getContext();
            Intent intent = new Intent(context, PostPicturesActivity.class);
            intent.putExtra("INTENT_FROM_CAMERA", true);
            // Started through the fragment, so the host activity launches it and the
            // application-context Intent needs no new-task flag.
            fragment.startActivity(intent);
        }
    }
}
