/*
 * Click listener for views that keeps a reference to the PostBaseActivity it was created for.
 */
package com.caltano.activity.post;

import android.view.View;

final class PostBaseClickListener implements View.OnClickListener {
    final PostBaseActivity activity;

    PostBaseClickListener(PostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
